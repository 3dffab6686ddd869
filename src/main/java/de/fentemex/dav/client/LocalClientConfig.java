/*
 * Holds a local profile's name, database file and storage folder. These are read from and written
 * to a properties file under the keys profile.name, local.db and storage.path.
 */
package de.fentemex.dav.client;

import de.fentemex.edvj.Utils;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Properties;

public class LocalClientConfig {
  private String profileName;
  private Path localDb;
  private Path storagePath;

  public LocalClientConfig() {
  }

  public LocalClientConfig(Properties config) {
    this.profileName = config.getProperty("profile.name");
    // Path.of throws NullPointerException when local.db or storage.path is absent, so both keys
    // are required.
    this.localDb = Path.of(config.getProperty("local.db"));
    this.storagePath = Path.of(config.getProperty("storage.path"));
  }

  public static LocalClientConfig fromFile(Path path) throws IOException {
    Properties config = Utils.readConfig(path);
    return new LocalClientConfig(config);
  }

  /**
   * Properties rejects null values, so all three fields must be set before writing. fromFile reads
   * the written file back.
   */
  public void write(Path path) throws IOException {
    Properties config = new Properties();
    config.setProperty("profile.name", profileName);
    config.setProperty("local.db", localDb.toString());
    config.setProperty("storage.path", storagePath.toString());
    Utils.writeConfig(config, path, "local client config");
  }

  public String getProfileName() {
    return profileName;
  }

  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  public Path getLocalDb() {
    return localDb;
  }

  public void setLocalDb(Path localDb) {
    this.localDb = localDb;
  }

  public Path getStoragePath() {
    return storagePath;
  }

  public void setStoragePath(Path dataPath) {
    this.storagePath = dataPath;
  }
}
