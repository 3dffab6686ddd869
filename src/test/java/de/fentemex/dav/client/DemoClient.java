package de.fentemex.dav.client;

import de.fentemex.dav.Info;
import de.fentemex.dav.models.ModelExtension;

import java.nio.file.Path;

/**
 * Starts the demo edition's client as BaseMain joins it: an in-memory database migrated and
 * initialized single-user, the storage in a folder below base, connected and logged in as admin.
 */
public final class DemoClient {
  private DemoClient() {
  }

  public static ClientContext start(Path base) throws Exception {
    LocalClientConfig config = new LocalClientConfig();
    // A relative path. The class comment places it below base, so each test's temp folder keeps
    // its own storage.
    config.setStoragePath(Path.of("data"));
    return start(config, base);
  }

  public static ClientContext start(LocalClientConfig config, Path base) throws Exception {
    // An empty array: the demo runs with no model extensions.
    BaseClient client = LocalClient.fromConfig(Info.DEMO.getVersion(), new ModelExtension[0], ClientContext.getBundle(), config, base);
    client.setup();
    ClientContext ctx = new ClientContext(client);
    client.connect();
    return ctx;
  }
}
