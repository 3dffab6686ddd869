/*
 * Shared session state for both client kinds: subclasses supply the transport (queries, upload,
 * download and lifecycle), and this class caches the logged-in user and their permission set.
 * Subclasses call connected() from connect() to load the current login. Login and logout query
 * first and only then replace the cached fields, so the cache stays in step with the other side.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.models.User;
import de.fentemex.dav.requests.ClientRequest;
import de.fentemex.dav.requests.GetLogin;
import de.fentemex.dav.requests.GetPermissions;
import de.fentemex.dav.requests.Login;
import de.fentemex.dav.requests.Logout;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.data.AttributeSet;
import de.fentemex.edvj.query.Queryable;
import de.fentemex.edvj.request.RequestException;

import java.nio.file.Path;
import java.util.function.LongConsumer;

public abstract class BaseClient implements Queryable {
  private VersionInfo version;
  private boolean singleUser;
  private User login;
  private AttributeSet permissions;

  /**
   * Starts logged out with an empty permission set, so getPermissions is not null before the first
   * connection.
   */
  public BaseClient(VersionInfo version) {
    this.version = version;
    this.login = null;
    this.permissions = new AttributeSet();
  }

  public VersionInfo getVersion() {
    return version;
  }

  public boolean isSingleUser() {
    return singleUser;
  }

  public User getLogin() {
    return login;
  }

  public AttributeSet getPermissions() {
    return permissions;
  }

  /**
   * If the Login query throws, the cached login and permissions stay unchanged. Permissions are
   * fetched only after the login succeeded, so they belong to the new user.
   */
  public User login(String username, char[] password) throws Exception {
    User login = query(new Login(username, password));
    this.login = login;
    this.permissions = query(new GetPermissions());
    return login;
  }

  public void logout() throws Exception {
    query(new Logout());
    this.login = null;
    this.permissions = new AttributeSet();
  }

  public abstract void setup() throws Exception;
  public abstract void connect() throws Exception;
  public abstract void shutdown();

  public abstract <T> T query(ClientRequest<T> req) throws Exception;

  public void upload(Path path) throws Exception {
    upload(path, null);
  }

  public abstract void upload(Path path, LongConsumer progressHandler) throws Exception;

  public Path download() throws Exception {
    return download(null);
  }

  public abstract Path download(LongConsumer progressHandler) throws Exception;

  /**
   * singleUser is set only here, when no session login existed and the anonymous login succeeded.
   * A RequestException leaves the client logged out.
   */
  protected void connected() throws Exception {
    login = query(new GetLogin());
    permissions = query(new GetPermissions());
    if (this.login == null) {
      // no session login: try an anonymous login, which succeeds only in single-user mode
      try {
        login(null, null);
        singleUser = true;
      } catch (RequestException ex) {
      }
    }
  }
}
