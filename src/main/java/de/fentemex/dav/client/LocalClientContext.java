/*
 * Request context for the local client. All requests share one fixed session, so creating new
 * sessions is unsupported, and document rendering reads the database directly instead of going
 * through requests.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.DefaultDocumentRenderer;
import de.fentemex.dav.DocumentRenderer;
import de.fentemex.dav.Session;
import de.fentemex.dav.requests.ClientRequestContext;

public class LocalClientContext extends ClientRequestContext {
  public LocalClientContext(LocalClient client) {
    super(client.getVersion(), client.getBundle(), client.getStoragePath(), client.getDSLContext(), new Session("0"));
  }

  @Override
  public Session createSession() throws Exception {
    throw new UnsupportedOperationException();
  }

  @Override
  public Session createSession(String token) throws Exception {
    throw new UnsupportedOperationException();
  }

  @Override
  public DocumentRenderer createDocumentRenderer() {
    return new DefaultDocumentRenderer(getVersion(), getBundle(), getStoragePath(), getDSLContext());
  }
}
