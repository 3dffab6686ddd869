/*
 * Hook that BaseMain calls once for each extension, after the client is set up.
 */
package de.fentemex.dav.client;

public interface ClientExtension {
  public void setup(ClientContext ctx) throws Exception;
}
