/*
 * Runs a DavServer in a temporary directory on a port the system picks, and connects a
 * RemoteClient to it over HTTP. The test checks a refused login, a successful one, session
 * permissions, queries with offset and limit, and reading settings. The finally block stops the
 * server whether or not the assertions pass.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.Info;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.dav.stub.DavServer;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.request.RequestException;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteClientTest {
  @TempDir
  Path tmp;

  @Test
  void remoteClientRefusesWrongPasswordThenLogsInAndWorksOverHttp() throws Exception {
    DavServer server = new DavServer(Info.DEMO.getVersion(), tmp);
    // Port 0 lets the system choose a free port, which getPort reports afterwards.
    server.start(0);
    try {
      RemoteClient client = new RemoteClient(Info.DEMO.getVersion(), "http://127.0.0.1:" + server.getPort() + "/", null);
      client.setup();
      client.connect();
      assertFalse(client.isSingleUser());
      // A connected remote client has no login until login succeeds.
      assertNull(client.getLogin());

      RequestException ex = assertThrows(RequestException.class, () -> client.login("admin", "wrong".toCharArray()));
      assertEquals("errors.login_failed", ex.getName());
      // A refused login leaves the client without a login.
      assertNull(client.getLogin());

      // the session keeps the login between requests: GetPermissions answers for it
      client.login("admin", "admin".toCharArray());
      assertTrue(client.getPermissions().contains("Customer.insert"));

      Customer customer = new Customer();
      customer.setCompany("Remote GmbH");
      Customer saved = client.query(new Insert<>(Customer.MODEL, customer));
      assertEquals("Remote GmbH", client.query(new Select<>(Customer.MODEL, Customer.COL_ID.with(saved.getId()))).getCompany());
      // offset and limit reach the server
      assertEquals(1, client.query(new SelectAll<>(Customer.MODEL)).size());
      // Offset 1 skips past the only customer, so the result is empty.
      assertTrue(client.query(new SelectAll<>(Customer.MODEL, 1, -1)).isEmpty());
      // A limit of 0 returns no rows.
      assertTrue(client.query(new SelectAll<>(Customer.MODEL, 0, 0)).isEmpty());
      assertEquals("Firmenname", client.query(new GetSettings()).getProperty("company.name"));
    } finally {
      server.stop();
    }
  }
}
