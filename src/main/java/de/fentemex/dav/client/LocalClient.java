/*
 * In-process client that runs requests and model queries directly against an SQLite database
 * through jOOQ, with no network and no serialization. fromConfig opens and prepares the
 * connection, and the constructor wraps it in a request context that holds a single session. setup
 * migrates the schema and initializes model data. Uploads and downloads are plain file copies that
 * hand paths to that session.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.models.ModelExtension;
import de.fentemex.dav.models.Models;
import de.fentemex.dav.requests.ClientRequest;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.query.Query;
import de.fentemex.edvj.sql.SQLConversionHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.function.LongConsumer;

import org.jooq.Configuration;
import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultConfiguration;

public class LocalClient extends BaseClient {
  private ModelExtension[] modelExtensions;
  private ResourceBundle bundle;
  private Path storagePath;
  private Connection conn;
  private DSLContext dsl;
  private LocalClientContext reqCtx;

  public LocalClient(VersionInfo version, ModelExtension[] modelExtensions, ResourceBundle bundle, Path storagePath, Connection conn) throws Exception {
    super(version);
    this.modelExtensions = modelExtensions;
    this.bundle = bundle;
    this.storagePath = storagePath;
    this.conn = conn;
    Configuration config = new DefaultConfiguration().set(conn).set(SQLDialect.SQLITE).set(SQLConversionHelper.getDefault());
    config.settings().setParseSetCommands(true);
    this.dsl = DSL.using(config);
    // Created last, because the context reads the version, bundle, storage path and DSL context
    // from this object, and all of them must be assigned by then.
    this.reqCtx = new LocalClientContext(this);
  }

  public static LocalClient fromConfig(VersionInfo version, ModelExtension[] modelExtensions, ResourceBundle bundle, LocalClientConfig config, Path base) throws Exception {
    // Without a configured database file, SQLite opens a private in-memory database
    // (jdbc:sqlite::memory:). Otherwise the file path resolves against the config folder.
    Connection conn = DriverManager.getConnection("jdbc:sqlite:" + (config.getLocalDb() == null ? ":memory:" : base.resolve(config.getLocalDb()).toString()));
    try (var stmt = conn.createStatement()) {
      // WAL journal mode lets readers proceed while a write is in progress.
      stmt.execute("PRAGMA journal_mode=wal");
      // SQLite enforces the migrations' foreign keys (cascade, set null, restrict) only when asked.
      stmt.execute("PRAGMA foreign_keys=on");
    }
    // The storage folder exists from the first open, so a profile's backup (Models.exportBackup
    // walks it) works before anything was stored.
    Files.createDirectories(base.resolve(config.getStoragePath()));
    return new LocalClient(version, modelExtensions, bundle, base.resolve(config.getStoragePath()), conn);
  }

  public ResourceBundle getBundle() {
    return bundle;
  }

  public Path getStoragePath() {
    return this.storagePath;
  }

  public DSLContext getDSLContext() {
    return dsl;
  }

  @Override
  public void setup() throws Exception {
    Models.migrate(dsl);
    // Migration runs first, outside the transaction. Model and extension initialization share one
    // transaction on its own DSL context, so a failure in any extension rolls back all of the
    // initialization.
    dsl.transaction(cfg -> {
      DSLContext dsl = DSL.using(cfg);
      Models.initialize(dsl, getStoragePath(), true);
      for (ModelExtension ext : modelExtensions) {
        ext.initialize(dsl, getStoragePath(), true);
      }
    });
  }

  @Override
  public void connect() throws Exception {
    connected();
  }

  @Override
  public void shutdown() {
    try {
      conn.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public <T> T query(ClientRequest<T> req) throws Exception {
    return req.execute(reqCtx);
  }

  @Override
  public <T> T query(Query<T> q) throws Exception {
    return q.execute(Models.MODELS, reqCtx);
  }

  @Override
  public void upload(Path path, LongConsumer progress) throws Exception {
    // Progress is not reported: the file is copied whole into a temp path from the request
    // context, and the session then points at that copy. The copy fails if the temp path already
    // exists.
    Path tmpPath = reqCtx.tempFile();
    Files.createDirectories(tmpPath.getParent());
    Files.copy(path, tmpPath);
    reqCtx.getSession().setUploadedFile(tmpPath);
  }

  @Override
  public Path download(LongConsumer progress) throws Exception {
    // The staged file is copied to a fresh temp file and the session's reference is cleared, so
    // each staged file can be downloaded once.
    Path path = reqCtx.getSession().getDownloadFile();
    Path tmpPath = Files.createTempFile("fentemex-dav-download-", "");
    Files.copy(path, tmpPath, StandardCopyOption.REPLACE_EXISTING);
    reqCtx.getSession().setDownloadFile(null);
    return tmpPath;
  }
}
