/*
 * Runs the demo client from profile folders the way a start from a config file does. One test
 * checks that data written in a profile stays in its folder for the next start. The other exports
 * a backup of one profile, imports it into a fresh profile, and checks that the copy holds the
 * customer, its address, the stored file and the admin login.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.Info;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.ModelExtension;
import de.fentemex.dav.models.Models;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.SelectAll;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileStartTest {
  @TempDir
  Path tmp;

  /** A profile folder as the StartupWindow writes it: config.properties with relative paths. */
  private Path profile(String name) throws Exception {
    // Each profile gets its own subfolder of the temp folder, and its config names main.db and
    // storage relative to that subfolder.
    Path dir = Files.createDirectories(tmp.resolve(name));
    LocalClientConfig config = new LocalClientConfig();
    config.setProfileName(name);
    config.setLocalDb(Path.of("main.db"));
    config.setStoragePath(Path.of("storage"));
    config.write(dir.resolve("config.properties"));
    return dir;
  }

  /** Starts a profile's config file as BaseMain.run(args) does: paths resolved against the file's folder. */
  private ClientContext start(Path dir) throws Exception {
    return DemoClient.start(LocalClientConfig.fromFile(dir.resolve("config.properties")), dir);
  }

  private List<String> companies(ClientContext ctx) throws Exception {
    return ctx.query(new SelectAll<>(Customer.MODEL)).stream().map(Customer::getCompany).toList();
  }

  @Test
  void aConfigFileStartKeepsItsDataInTheFilesFolderForTheNextStart() throws Exception {
    Path dir = profile("Laden");
    ClientContext ctx = start(dir);
    Customer c = new Customer();
    c.setCompany("Muster GmbH");
    ctx.query(new Insert<>(Customer.MODEL, c));
    // The client is shut down before the second start opens the same main.db.
    ctx.getClient().shutdown();

    assertTrue(Files.exists(dir.resolve("main.db")));
    // A fresh start on the same folder still finds the customer.
    assertEquals(List.of("Muster GmbH"), companies(start(dir)));
  }

  @Test
  void aBackupImportedAsANewProfileHoldsTheDataAndTheStorage() throws Exception {
    Path from = profile("Laden");
    ClientContext ctx = start(from);
    Customer c = new Customer();
    c.setCompany("Backup AG");
    c = ctx.query(new Insert<>(Customer.MODEL, c));
    // The address table comes before the customer table it refers to.
    Address a = new Address();
    a.setCustomerId(c.getId());
    a.setCompany("Backup AG");
    ctx.query(new Insert<>(Address.MODEL, a));
    // Cast to reach the storage path and the DSLContext, which the backup export needs.
    LocalClient client = (LocalClient) ctx.getClient();
    Files.writeString(client.getStoragePath().resolve("logo.png"), "logo");
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    Models.exportBackup(client.getDSLContext(), client.getStoragePath(), zip);
    client.shutdown();

    // The StartupWindow's import: a client on the new profile, not set up, takes the backup.
    Path to = profile("Kopie");
    // This client is never set up or connected; the backup goes straight into its database and
    // storage, and the normal start below runs only afterwards.
    LocalClient target = LocalClient.fromConfig(Info.DEMO.getVersion(), new ModelExtension[0], ClientContext.getBundle(),
        LocalClientConfig.fromFile(to.resolve("config.properties")), to);
    Models.importBackup(target.getDSLContext(), target.getStoragePath(), new ByteArrayInputStream(zip.toByteArray()));
    target.shutdown();

    ClientContext copy = start(to);
    assertEquals(List.of("Backup AG"), companies(copy));
    assertEquals(1, copy.query(new SelectAll<>(Address.MODEL)).size());
    assertEquals("admin", copy.getLogin().getUsername());
    // The file written into the first profile's storage comes back under the new profile's storage
    // folder.
    assertEquals("logo", Files.readString(to.resolve("storage/logo.png")));
  }
}
