package de.fentemex.dav.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.fentemex.dav.DefaultDocumentRenderer;
import de.fentemex.dav.DocumentRenderer;
import de.fentemex.dav.Info;
import de.fentemex.dav.Session;
import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Models;
import de.fentemex.dav.requests.*;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.query.QueryHandler;
import de.fentemex.edvj.request.RequestHandler;
import de.fentemex.edvj.request.RequestResponse;
import de.fentemex.edvj.request.RequestResponseType;
import de.fentemex.edvj.sql.SQLConversionHelper;

import static de.fentemex.dav.jooq.Tables.SESSION;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.List;
import java.util.ResourceBundle;

import org.jooq.DSLContext;
import org.jooq.JSON;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultConfiguration;

/**
 * Stand-in for the DAV server, which is not part of these sources: a small HTTP server on a
 * loopback port that answers what RemoteClient sends (POST /request/NAME, POST /query,
 * POST /upload, GET /download). Requests and queries are dispatched by the project's own
 * RequestHandler and QueryHandler over a SQLite file; sessions are kept in the session table and
 * follow the client by the cookie "session".
 *
 * Usage: DavServer PORT DATA_DIR (the database is DATA_DIR/dav.db, the storage DATA_DIR/storage;
 * a new database gets the user admin with the password admin).
 */
public class DavServer {
  private static final String COOKIE = "session";

  private final VersionInfo version;
  private final ResourceBundle bundle;
  private final Path storagePath;
  private final DSLContext dsl;
  private final RequestHandler<ClientRequestContext> requests = new RequestHandler<ClientRequestContext>(Models.MAPPER);
  private final QueryHandler<ClientRequestContext> queries = new QueryHandler<>(Models.MAPPER, Models.MODELS);
  private HttpServer server;

  public DavServer(VersionInfo version, Path dataPath) throws Exception {
    this.version = version;
    this.bundle = ClientContext.getBundle();
    this.storagePath = dataPath.resolve("storage");
    Files.createDirectories(storagePath);
    var conn = DriverManager.getConnection("jdbc:sqlite:" + dataPath.resolve("dav.db"));
    try (var stmt = conn.createStatement()) {
      stmt.execute("PRAGMA foreign_keys=on");
    }
    var config = new DefaultConfiguration().set(conn).set(SQLDialect.SQLITE).set(SQLConversionHelper.getDefault());
    config.settings().setParseSetCommands(true);
    this.dsl = DSL.using(config);
    Models.migrate(dsl);
    dsl.transaction(cfg -> Models.initialize(DSL.using(cfg), storagePath, false));
    for (var clazz : List.of(AttachmentDownload.class, DocumentCancel.class, DocumentCancelItems.class,
        DocumentComplete.class, DocumentFinishDraft.class, DocumentMerge.class, DocumentPay.class,
        DocumentPrinted.class, DocumentSplit.class, GenerateReport.class, GetLogin.class, GetPermissions.class,
        GetSettings.class, GetVersion.class, InitSession.class, Login.class, LogoDownload.class, Logout.class,
        NoticeCancel.class, NoticeFinishDraft.class, PendingNoticePostpone.class, SetSettings.class,
        UserHasPassword.class, UserSetPassword.class)) {
      requests.insert(clazz);
    }
  }

  public static void main(String[] args) throws Exception {
    DavServer server = new DavServer(Info.DEMO.getVersion(), Path.of(args[1]));
    server.start(Integer.parseInt(args[0]));
    System.out.println("DAV stand-in server on http://127.0.0.1:" + server.getPort() + "/");
  }

  /**
   * Port 0 takes a free port.
   */
  public void start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    try (ex) {
      Context ctx = new Context(readSession(ex));
      String path = ex.getRequestURI().getPath();
      RequestResponse res;
      if (path.startsWith("/request/")) {
        res = requests.execute(ctx, path.substring("/request/".length()), body(ex));
      } else if (path.equals("/query")) {
        res = queries.execute(ctx, body(ex));
      } else if (path.equals("/upload") && ctx.getSession() != null) {
        Path file = ctx.tempFile();
        Files.createDirectories(file.getParent());
        try (InputStream in = ex.getRequestBody()) {
          Files.copy(in, file);
        }
        ctx.getSession().setUploadedFile(file);
        res = new RequestResponse(RequestResponseType.OK, "");
      } else if (path.equals("/download") && ctx.getSession() != null && ctx.getSession().getDownloadFile() != null) {
        Path file = ctx.getSession().getDownloadFile();
        ctx.getSession().setDownloadFile(null);
        writeSession(ex, ctx.getSession());
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
          Files.copy(file, out);
        }
        return;
      } else {
        ex.sendResponseHeaders(404, -1);
        return;
      }
      writeSession(ex, ctx.getSession());
      int status = res.getType() == RequestResponseType.OK ? 200 : res.getType() == RequestResponseType.CLIENT_ERROR ? 400 : 500;
      byte[] data = res.getData().getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "application/json");
      ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
      ex.getResponseBody().write(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String body(HttpExchange ex) throws IOException {
    try (InputStream in = ex.getRequestBody()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private Session readSession(HttpExchange ex) throws Exception {
    for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
      for (String cookie : header.split(";")) {
        String[] pair = cookie.trim().split("=", 2);
        if (pair.length == 2 && pair[0].equals(COOKIE)) {
          return loadSession(pair[1]);
        }
      }
    }
    return null;
  }

  private Session loadSession(String token) throws Exception {
    JSON data = dsl.select(SESSION.DATA).from(SESSION).where(SESSION.TOKEN.eq(token)).fetchOne(SESSION.DATA);
    return data == null ? null : Session.fromJson(data.data());
  }

  /**
   * Stores the session after each exchange and hands its token to the client.
   */
  private void writeSession(HttpExchange ex, Session session) throws Exception {
    if (session == null) {
      return;
    }
    JSON data = JSON.valueOf(session.toJson());
    if (dsl.update(SESSION).set(SESSION.DATA, data).set(SESSION.TIME_UPDATE, DSL.currentLocalDateTime())
        .where(SESSION.TOKEN.eq(session.getToken())).execute() == 0) {
      dsl.insertInto(SESSION).set(SESSION.TOKEN, session.getToken()).set(SESSION.DATA, data).set(SESSION.TTL, 0).execute();
    }
    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.getToken() + "; Path=/");
  }

  /**
   * The request context of one exchange: the client's session, or a new one when it has none.
   */
  private class Context extends ClientRequestContext {
    Context(Session session) {
      super(version, bundle, storagePath, dsl, session);
    }

    @Override
    public Session createSession() throws Exception {
      return new Session(Session.generateToken());
    }

    @Override
    public Session createSession(String token) throws Exception {
      Session session = loadSession(token);
      return session != null ? session : new Session(token);
    }

    @Override
    public DocumentRenderer createDocumentRenderer() {
      return new DefaultDocumentRenderer(getVersion(), getBundle(), getStoragePath(), getDSLContext());
    }
  }
}
