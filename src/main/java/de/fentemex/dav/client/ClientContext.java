/*
 * Facade handed to the UI and extensions. Each instance method forwards to the wrapped BaseClient,
 * so login, permissions and the single-user flag reflect the client's current state. The static
 * block configures the shared I18N helper once per class load, with two message bundles and German
 * date and number formats.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.models.User;
import de.fentemex.dav.requests.ClientRequest;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.data.AttributeSet;
import de.fentemex.edvj.query.Query;
import de.fentemex.edvj.query.Queryable;

import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.LongConsumer;

public final class ClientContext implements Queryable {
  /**
   * Calling this static method triggers class initialization first, so the bundles below are
   * registered before I18N.getBundle is asked for them.
   */
  public static ResourceBundle getBundle() {
    return I18N.getBundle();
  }

  static {
    I18N.addBundle("de.fentemex.dav.messages");
    I18N.addBundle("de.fentemex.dav.client.messages");
    I18N.setYearFormat(DateTimeFormatter.ofPattern("yyyy", Locale.GERMANY));
    I18N.setYearMonthFormat(DateTimeFormatter.ofPattern("MM.yyyy", Locale.GERMANY));
    I18N.setDateFormat(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY));
    I18N.setDateTimeFormat(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss", Locale.GERMANY));
    // German symbols with grouping every three digits format 1234.5 as 1.234,50. With
    // setParseBigDecimal, parsing yields BigDecimal values, which keeps amounts exact.
    var fmt_money = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.GERMANY));
    fmt_money.setGroupingSize(3);
    fmt_money.setGroupingUsed(true);
    fmt_money.setParseBigDecimal(true);
    I18N.setDecimalFormat(fmt_money);
  }

  private BaseClient client;

  public ClientContext(BaseClient client) {
    this.client = client;
  }

  public VersionInfo getVersion() {
    return client.getVersion();
  }

  public BaseClient getClient() {
    return client;
  }

  public boolean isSingleUser() {
    return client.isSingleUser();
  }

  public User getLogin() {
    return client.getLogin();
  }

  public AttributeSet getPermissions() {
    return client.getPermissions();
  }

  public User login(String username, char[] password) throws Exception {
    return client.login(username, password);
  }

  public void logout() throws Exception {
    client.logout();
  }

  /**
   * Two query overloads: a ClientRequest runs a named operation and a Query runs a model query,
   * and both go to the same client.
   */
  public <T> T query(ClientRequest<T> req) throws Exception {
    return client.query(req);
  }

  @Override
  public <T> T query(Query<T> q) throws Exception {
    return client.query(q);
  }

  public void upload(Path path) throws Exception {
    client.upload(path);
  }

  public void upload(Path path, LongConsumer progress) throws Exception {
    client.upload(path, progress);
  }

  public Path download() throws Exception {
    return client.download();
  }

  public Path download(LongConsumer progress) throws Exception {
    return client.download(progress);
  }
}
