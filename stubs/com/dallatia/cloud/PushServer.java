// Stand-in for the push servers PushUtil calls (devauth, devauth2 and ps under pushservice.example), which can't be had.
package com.dallatia.cloud;

/*
 * One small HTTPS server (TLS 1.2 only, JDK HttpsServer) for all three host names, on 127.0.0.2:443:
 * a loopback address of its own, as the account cloud holds 127.0.0.1:443. The app keeps its host
 * names and TLS code: the test JVM's hosts file (jdk.net.hosts.file) points the names at
 * 127.0.0.2, and its trust store also holds this server's self-signed certificate, which keytool
 * makes at build time in push-service.p12 beside that store; the server takes its key from there.
 *
 * A device subscribed to push is registered here under a key, which the device hands the app as
 * its access token. POST /api/Mobile/GetAccessToken with "Authorization: Bearer <key>" issues a
 * short-lived token for a registered key (401 for any other); POST /api/Mobile/DeleteDevice with
 * "Authorization: Bearer <token>" deletes the registration the token was issued for and answers
 * {"Result":"ok"} (401 for an unknown token). Each token serves once.
 *
 * Tests: start() once, reset() between tests, register(key, uuid) to set it up, and read
 * registrations and requests to see what the app did.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PushServer {

  /** What the server received: path, Host header and Authorization header. */
  public static final class Request {
    public final String path;
    public final String host;
    public final String authorization;

    Request(String path, String host, String authorization) {
      this.path = path;
      this.host = host;
      this.authorization = authorization;
    }
  }

  /** Registered devices: uuid by registration key. */
  public static final Map<String, String> registrations = new ConcurrentHashMap<>();
  public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

  /** Registration key by the token issued for it. */
  private static final Map<String, String> tokens = new ConcurrentHashMap<>();
  private static HttpsServer server;

  private PushServer() {
  }

  public static synchronized void start() throws Exception {
    if (server != null) {
      return;
    }
    char[] password = "push-service".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    File file = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "push-service.p12");
    try (InputStream in = new FileInputStream(file)) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    SSLContext tls = SSLContext.getInstance("TLSv1.2");
    tls.init(keys.getKeyManagers(), null, null);

    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 2}), 443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls) {
      @Override
      public void configure(HttpsParameters params) {
        params.setProtocols(new String[] {"TLSv1.2"});
      }
    });
    https.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "PushServer");
      thread.setDaemon(true);
      return thread;
    }));
    https.createContext("/", PushServer::handle);
    https.start();
    server = https;
  }

  public static synchronized void reset() {
    registrations.clear();
    requests.clear();
    tokens.clear();
  }

  /** A device subscribed to push under this key. */
  public static void register(String key, String uuid) {
    registrations.put(key, uuid);
  }

  /** The requests received on one path, e.g. "/api/Mobile/DeleteDevice". */
  public static List<Request> requests(String path) {
    List<Request> found = new ArrayList<>();
    synchronized (requests) {
      for (Request request : requests) {
        if (request.path.equals(path)) {
          found.add(request);
        }
      }
    }
    return found;
  }

  private static void handle(HttpExchange exchange) throws IOException {
    exchange.getRequestBody().readAllBytes();
    Request request = new Request(exchange.getRequestURI().getPath(),
        exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestHeaders().getFirst("Authorization"));
    requests.add(request);
    String answer = "POST".equals(exchange.getRequestMethod()) ? serve(request) : null;
    int status = answer == null ? 401 : 200;
    byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The answer's body, or null for a refused (401) request. */
  private static synchronized String serve(Request request) {
    String bearer = request.authorization != null && request.authorization.startsWith("Bearer ")
        ? request.authorization.substring("Bearer ".length()) : "";
    switch (request.path) {
      case "/api/Mobile/GetAccessToken": {
        if (!registrations.containsKey(bearer)) {
          return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, bearer);
        return "{\"AccessToken\":\"" + token + "\"}";
      }
      case "/api/Mobile/DeleteDevice": {
        String key = tokens.remove(bearer);
        if (key == null) {
          return null;
        }
        registrations.remove(key);
        return "{\"Result\":\"ok\"}";
      }
      default:
        return null;
    }
  }
}
