/*
 * Lists the request kinds that a profile's server_protocol value can name.
 */
package de.fentemex.edvj.launcher;

public enum LauncherProtocol { HTTP_GET, HTTP_POST, HTTP_POST_FORM, HTTP_POST_JSON }
