/*
 * Thrown by RemoteClient.connect when the server's name or version differs, carrying the server's
 * version for the caller to report.
 */
package de.fentemex.dav.client;

import de.fentemex.edvj.VersionInfo;

public class VersionException extends Exception {
  private static final long serialVersionUID = 1L;

  private VersionInfo serverVersion;

  public VersionException(VersionInfo serverVersion) {
    this.serverVersion = serverVersion;
  }

  public VersionInfo getServerVersion() {
    return serverVersion;
  }
}
