/*
 * Runs admin tasks against profiles in a temporary folder, restarting them to see what was stored.
 * Settings written with SetSettings come back after a restart. Once the admin account has a
 * password, a restart leaves no one logged in, and a login grants only the permissions of the
 * user's roles. A user whose password was reset to null, or who is locked, is refused.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.models.Role;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.UserRole;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.dav.requests.LoginException;
import de.fentemex.dav.requests.SetSettings;
import de.fentemex.dav.requests.UserHasPassword;
import de.fentemex.dav.requests.UserSetPassword;
import de.fentemex.edvj.data.AttributeSet;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.request.PermissionException;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminJobsTest {
  @TempDir
  Path tmp;

  /** A profile start: the database in a file below tmp, so a second start sees the first's data. */
  private ClientContext startProfile() throws Exception {
    // Every call uses the same relative database and storage paths, so two starts within one test
    // open the same files.
    LocalClientConfig config = new LocalClientConfig();
    config.setLocalDb(Path.of("dav.db"));
    config.setStoragePath(Path.of("storage"));
    return DemoClient.start(config, tmp);
  }

  private User insertUser(ClientContext ctx, String username, String password) throws Exception {
    User user = new User();
    user.setUsername(username);
    user.setName(username);
    // The returned user carries the id the insert assigned, which the password request needs, so
    // the password can only be set after the row exists.
    user = ctx.query(new Insert<>(User.MODEL, user));
    ctx.query(new UserSetPassword(user.getId(), password.toCharArray()));
    return user;
  }

  @Test
  void settingsSavedBySetSettingsAreReadAgainAfterARestart() throws Exception {
    ClientContext ctx = startProfile();
    Properties set = new Properties();
    set.setProperty("company.name", "Musterfirma GmbH");
    set.setProperty("company.kleinunternehmer", "true");
    ctx.query(new SetSettings(set));
    ctx.getClient().shutdown();

    Properties settings = startProfile().query(new GetSettings());
    assertEquals("Musterfirma GmbH", settings.getProperty("company.name"));
    assertEquals("true", settings.getProperty("company.kleinunternehmer"));
    // company.country was never set in this test, so the DE read back comes from what the profile
    // holds without it.
    assertEquals("DE", settings.getProperty("company.country"));
  }

  @Test
  void onceAPasswordIsSetARestartAsksForALoginThatGivesOnlyTheRolesPermissions() throws Exception {
    ClientContext admin = startProfile();
    Role role = new Role();
    role.setName("Vertrieb");
    // Permissions are separated by newlines; Customer.* covers Customer.insert, as the check after
    // login shows, while Text.update names a single one.
    role.setPermissions(AttributeSet.fromString("Customer.*\nText.update"));
    role = admin.query(new Insert<>(Role.MODEL, role));
    User vera = insertUser(admin, "vera", "vera123");
    admin.query(new Insert<>(UserRole.MODEL, new UserRole(vera.getId(), role.getId())));
    // User 1 is the account the final login reaches as admin; giving it a password makes the next
    // start multi-user with no login.
    admin.query(new UserSetPassword(1L, "geheim".toCharArray()));
    admin.getClient().shutdown();

    ClientContext ctx = startProfile();
    assertFalse(ctx.isSingleUser());
    assertNull(ctx.getLogin());
    assertThrows(LoginException.class, () -> ctx.login("vera", "falsch".toCharArray()));
    ctx.login("vera", "vera123".toCharArray());
    assertTrue(ctx.getPermissions().contains("Customer.insert"));
    assertFalse(ctx.getPermissions().contains("User.update"));
    // Without a User permission, even reading all users fails with PermissionException rather than
    // returning an empty list.
    assertThrows(PermissionException.class, () -> ctx.query(new SelectAll<>(User.MODEL)));
    ctx.logout();
    assertNull(ctx.getLogin());
    assertFalse(ctx.getPermissions().contains("Customer.insert"));
    assertEquals("admin", ctx.login("admin", "geheim".toCharArray()).getUsername());
  }

  @Test
  void aUserWhosePasswordWasResetOrWhoIsLockedCannotLogIn() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    ctx.query(new UserSetPassword(1L, "geheim".toCharArray()));
    User vera = insertUser(ctx, "vera", "vera123");
    User otto = insertUser(ctx, "otto", "otto123");
    // A null password resets it, after which UserHasPassword reports false.
    ctx.query(new UserSetPassword(vera.getId(), null));
    assertFalse(ctx.query(new UserHasPassword(vera.getId())));
    // The lock goes through a copy: diff against the stored user yields only the locked change,
    // applied by primary filter.
    User locked = new User(otto);
    locked.setLocked(true);
    ctx.query(new Update<>(User.MODEL, locked.diff(otto), otto.getPrimaryFilter()));
    ctx.logout();

    assertThrows(LoginException.class, () -> ctx.login("vera", "vera123".toCharArray()));
    assertThrows(LoginException.class, () -> ctx.login("otto", "otto123".toCharArray()));
    assertNull(ctx.getLogin());
  }
}
