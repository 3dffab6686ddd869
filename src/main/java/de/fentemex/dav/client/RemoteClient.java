/*
 * Client that talks to a server over HTTP. Requests and queries are sent as JSON POSTs and their
 * string answers are deserialized with the shared mapper, while uploads and downloads stream
 * files. setup must run before any call, since it creates the HTTP client. connect then checks the
 * server's name and version, initializes the configured session and loads the login. A cookie
 * manager keeps the cookies the server sets and sends them with later requests.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.RemoteClientConfig;
import de.fentemex.dav.models.Models;
import de.fentemex.dav.requests.ClientRequest;
import de.fentemex.dav.requests.GetVersion;
import de.fentemex.dav.requests.InitSession;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Query;
import de.fentemex.edvj.request.RequestException;
import de.fentemex.edvj.request.SerializedRequestException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Flow;
import java.util.function.LongConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteClient extends BaseClient {
  private static final Logger LOGGER = LoggerFactory.getLogger(RemoteClient.class.getName());

  private URI url;
  private String session;

  private HttpClient client;

  public RemoteClient(VersionInfo version, String url, String session) throws Exception {
    super(version);
    this.url = new URI(url);
    this.session = session;
  }

  public static RemoteClient fromConfig(VersionInfo version, RemoteClientConfig config) throws Exception {
    return fromConfig(version, config, Path.of("."));
  }

  /**
   * The base folder plays no part here; only the URL and session come from the config.
   */
  public static RemoteClient fromConfig(VersionInfo version, RemoteClientConfig config, Path base) throws Exception {
    return new RemoteClient(version, config.getRemoteUrl(), config.getRemoteSession());
  }

  @Override
  public void setup() throws Exception {
    client = HttpClient.newBuilder()
        .cookieHandler(new CookieManager())
        .followRedirects(HttpClient.Redirect.NEVER)
        .connectTimeout(Duration.ofSeconds(10))
        .build();
  }

  @Override
  public void connect() throws Exception {
    VersionInfo serverVersion = query(new GetVersion());
    // Both the name and the version string must match exactly, so a server reporting a different
    // version string fails even when the name is the same. Without a local version the check is
    // skipped.
    if (getVersion() != null) {
      if (!serverVersion.getName().equals(getVersion().getName())) {
        throw new VersionException(serverVersion);
      }
      if (!serverVersion.getVersion().equals(getVersion().getVersion())) {
        throw new VersionException(serverVersion);
      }
    }
    query(new InitSession(session));
    connected();
  }

  @Override
  public void shutdown() {
  }

  @Override
  public <T> T query(ClientRequest<T> req) throws Exception {
    String res = request("request/" + req.getName(), req);
    return req.deserializeResult(Models.MAPPER, res);
  }

  @Override
  public <T> T query(Query<T> q) throws Exception {
    String res = request("query", q.serialize(Models.MAPPER));
    return q.deserializeResult(Models.MAPPER, res);
  }

  public String request(String url, Object obj) throws Exception {
    String data = Models.MAPPER.writeValueAsString(obj);
    HttpRequest req = HttpRequest.newBuilder(this.url.resolve(url))
        .version(HttpClient.Version.HTTP_1_1)
        .header("Content-Type", "application/json")
        .POST(HttpRequest.BodyPublishers.ofString(data))
        .build();
    LOGGER.debug("{} {} :: {}", req.method(), req.uri(), data);
    HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString());
    LOGGER.debug("{} :: {}", res.statusCode(), res.body());
    if ((res.statusCode() / 100) == 2) {
      return res.body();
    } else {
      SerializedRequestException ex = Models.MAPPER.readValue(res.body(), SerializedRequestException.class);
      throw ex.deserialize();
    }
  }

  @Override
  public void upload(Path path, LongConsumer progressHandler) throws Exception {
    HttpRequest.BodyPublisher publisher = HttpRequest.BodyPublishers.ofFile(path);
    if (progressHandler != null) {
      // Progress reaches the handler as a running byte total: buffers of 8192 and 100 bytes report
      // 8192, then 8292.
      publisher.subscribe(new Flow.Subscriber<ByteBuffer>() {
        long progress = 0;

        @Override
        public void onSubscribe(Flow.Subscription sub) {
          // Unbounded demand, so the publisher may deliver every buffer without waiting.
          sub.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(ByteBuffer buf) {
          progress += buf.limit();
          progressHandler.accept(progress);
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onComplete() {
        }
      });
    }
    HttpRequest req = HttpRequest.newBuilder(url.resolve("upload"))
        .version(HttpClient.Version.HTTP_1_1)
        .header("Content-Type", "application/json")
        .POST(publisher)
        .build();
    LOGGER.debug("{} {}", req.method(), req.uri());
    HttpResponse<Void> res = client.send(req, HttpResponse.BodyHandlers.discarding());
    LOGGER.debug("{}", res.statusCode());
    // Unlike request, a failed upload throws a plain RequestException without reading the
    // discarded body.
    if ((res.statusCode() / 100) != 2) {
      throw new RequestException();
    }
  }

  /**
   * The body is streamed to a temp file; a write error inside the consumer stops further writes
   * and is rethrown once the response has been received.
   */
  @Override
  public Path download(LongConsumer progressHandler) throws Exception {
    Path path = Files.createTempFile("fentemex-dav-download-", "");
    try (OutputStream output = Files.newOutputStream(path)) {
      // An anonymous object holds the counter and the first write error, because the lambda below
      // can only capture effectively final locals.
      var progress = new Object() {
        long value = 0;
        IOException error;
      };
      HttpResponse.BodyHandler<Void> handler = HttpResponse.BodyHandlers.ofByteArrayConsumer(bytes -> {
        // An empty Optional marks the end of the body. After a write error, later chunks are
        // skipped.
        if (bytes.isPresent() && progress.error == null) {
          byte[] buf = bytes.get();
          try {
            output.write(buf);
          } catch (IOException e) {
            progress.error = e;
            return;
          }
          EUtils.catchSilently(() -> {
            if (progressHandler != null) {
              progress.value += buf.length;
              progressHandler.accept(progress.value);
            }
          });
        }
      });
      HttpRequest req = HttpRequest.newBuilder(url.resolve("download"))
          .version(HttpClient.Version.HTTP_1_1)
          .GET()
          .build();
      LOGGER.debug("{} {}", req.method(), req.uri());
      HttpResponse<Void> res = client.send(req, handler);
      LOGGER.debug("{}", res.statusCode());
      // A write error is checked before the status, so it takes precedence over an HTTP failure.
      // The output stream closes when the method leaves the try block.
      if (progress.error != null) {
        throw progress.error;
      }
      if ((res.statusCode() / 100) != 2) {
        throw new RequestException();
      }
      return path;
    }
  }
}
