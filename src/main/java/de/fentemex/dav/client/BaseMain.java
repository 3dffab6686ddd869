/*
 * Program entry that turns command-line input into a running client window. With a config file
 * argument it picks a local or remote client from the keys present and sets it up. It then lets
 * each client extension register with the shared context and opens the main window on the Swing
 * event thread. Without arguments it opens a startup window that receives this object. The default
 * locale is forced to German before anything else runs.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.RemoteClientConfig;
import de.fentemex.dav.client.gui.MainWindow;
import de.fentemex.dav.client.gui.StartupWindow;
import de.fentemex.dav.models.ModelExtension;
import de.fentemex.edvj.Utils;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.products.ProductInfo;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseMain {
  private static final Logger LOGGER = LoggerFactory.getLogger(BaseMain.class.getName());

  private ProductInfo product;
  private ModelExtension[] modelExtensions;
  private ClientExtension[] clientExtensions;

  public BaseMain(ProductInfo product) {
    this(product, new ModelExtension[0], new ClientExtension[0]);
  }

  public BaseMain(ProductInfo product, ModelExtension[] modelExtensions, ClientExtension[] clientExtensions) {
    this.product = product;
    this.modelExtensions = modelExtensions;
    this.clientExtensions = clientExtensions;
  }

  public void run(String[] args) throws Exception {
    Locale.setDefault(Locale.GERMANY);
    if (args.length >= 1) {
      Path file = Path.of(args[0]);
      // Relative paths in the config resolve against the file's folder. A bare name such as
      // client.properties has no parent, so the working directory is used.
      Path base = file.getParent();
      if (base == null) {
        base = Path.of(".");
      }
      product.activateWindow("activation.dat", BaseMain.class, base);
      Properties config = Utils.readConfig(file);
      // local.db is checked first, so a config holding both keys starts a local client.
      if (config.containsKey("local.db")) {
        LocalClientConfig clientConfig = new LocalClientConfig(config);
        run(clientConfig, base);
      } else if (config.containsKey("remote.url")) {
        RemoteClientConfig clientConfig = new RemoteClientConfig(config);
        run(clientConfig, base);
      } else {
        throw new RuntimeException("invalid config");
      }
    } else {
      runLocal(args);
    }
  }

  public void runLocal(String[] args) throws Exception {
    product.activateWindow("activation.dat", BaseMain.class);
    SwingUtilities.invokeLater(() -> {
      new StartupWindow(this).intoWindow().setVisible(true);
    });
  }

  public void run(LocalClientConfig config, Path base) throws Exception {
    run(config, null, base);
  }

  public void run(RemoteClientConfig config, Path base) throws Exception {
    run(null, config, base);
  }

  private void run(LocalClientConfig localConfig, RemoteClientConfig remoteConfig, Path base) throws Exception {
    LOGGER.info(product.getVersion().getName() + " client v" + product.getVersion().getVersion());
    LOGGER.info("java.version: " + System.getProperty("java.version"));
    LOGGER.info("working directory: " + System.getProperty("user.dir"));
    LOGGER.info("initializing client");
    BaseClient client;
    if (localConfig != null) {
      // Calling the static ClientContext.getBundle first runs the ClientContext static
      // initializer, so its message bundles are registered before the local client stores the
      // bundle.
      client = LocalClient.fromConfig(product.getVersion(), modelExtensions, ClientContext.getBundle(), localConfig, base);
    } else {
      client = RemoteClient.fromConfig(product.getVersion(), remoteConfig, base);
    }
    client.setup();
    ClientContext ctx = new ClientContext(client);
    // Extensions run in array order after client setup. An exception from one aborts startup
    // before the main window opens.
    for (ClientExtension ext : clientExtensions) {
      ext.setup(ctx);
    }
    LOGGER.info("initializing main window");
    SwingUtilities.invokeLater(() -> {
      new MainWindow(ctx).intoWindow().setVisible(true);
    });
  }

  public VersionInfo getVersion() {
    return product.getVersion();
  }

  public ModelExtension[] getModelExtensions() {
    return modelExtensions;
  }
}
