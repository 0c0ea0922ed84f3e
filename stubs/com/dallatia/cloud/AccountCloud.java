// Stand-in for the account cloud behind com.dallatia.account.api.AccountService, which can't be had.
package com.dallatia.cloud;

/*
 * A small HTTPS server (TLS 1.2 only) on 127.0.0.1:443 that serves the REST paths of AccountService
 * from its own in-memory users and devices. The app keeps its own base URL and TLS code: the test
 * JVM's hosts file (jdk.net.hosts.file) points the cloud host names at 127.0.0.1 and its trust
 * store (javax.net.ssl.trustStore) holds this server's self-signed certificate; the server takes
 * its key from that same store. Binding port 443 needs root (or the capability), which the build
 * has here.
 *
 * Users sign in with HTTP Basic credentials: an unknown e-mail answers 400 NotSuchUser, a wrong
 * password 401. Other errors answer 400 with {"errorCode", "errorMessage"}, the way
 * ErrorHandlingInterceptor reads them. Mails (validation codes, password resets) are not sent but
 * kept in mails; a second mail to one address within a minute answers Interval.
 *
 * Tests: start() once, reset() between tests, addUser/addDevice/bindDevice to set it up, and read
 * users, bindings, mails and requests to see what the app did.
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AccountCloud {

  public static final class User {
    public final String userId;
    public final String email;
    public String password;

    User(String userId, String email, String password) {
      this.userId = userId;
      this.email = email;
      this.password = password;
    }
  }

  /** What the server received: method, path (without the host), Authorization header, body. */
  public static final class Request {
    public final String method;
    public final String path;
    public final String authorization;
    public final String body;

    Request(String method, String path, String authorization, String body) {
      this.method = method;
      this.path = path;
      this.authorization = authorization;
      this.body = body;
    }

    public JsonObject json() {
      return JsonParser.parseString(body).getAsJsonObject();
    }
  }

  /** A mail the server would have sent. */
  public static final class Mail {
    public final String to;
    public final String kind;
    public final String code;

    Mail(String to, String kind, String code) {
      this.to = to;
      this.kind = kind;
      this.code = code;
    }
  }

  static final long MAIL_INTERVAL_MILLIS = 60_000;

  /** Users by e-mail. */
  public static final Map<String, User> users = new ConcurrentHashMap<>();
  /** Device uuid by the token the device hands out for binding. */
  public static final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
  /** Each user's bound devices: uuid to linkage info, by user id. */
  public static final Map<String, Map<String, JsonObject>> bindings = new ConcurrentHashMap<>();
  /** The validation code last mailed to each address that wants to sign up. */
  public static final Map<String, String> validateCodes = new ConcurrentHashMap<>();
  public static final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
  public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

  private static final Map<String, Long> lastMail = new ConcurrentHashMap<>();
  private static final AtomicInteger nextId = new AtomicInteger(1);
  private static final Gson gson = new Gson();
  private static HttpsServer server;

  private AccountCloud() {
  }

  /**
   * Each Robolectric sandbox (class loader) has its own copy of this class: the port goes to the
   * copy that started last, which stops the one that held it (kept in the JVM's properties).
   */
  public static synchronized void start() throws Exception {
    Object holder = System.getProperties().get(AccountCloud.class.getName());
    if (server != null && holder == server) {
      return;
    }
    if (holder instanceof HttpsServer) {
      ((HttpsServer) holder).stop(0);
    }
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
    KeyStore keyStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()));
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    SSLContext tls = SSLContext.getInstance("TLSv1.2");
    tls.init(keys.getKeyManagers(), null, null);

    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls) {
      @Override
      public void configure(HttpsParameters params) {
        params.setProtocols(new String[] {"TLSv1.2"});
      }
    });
    https.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "AccountCloud");
      thread.setDaemon(true);
      return thread;
    }));
    https.createContext("/", AccountCloud::handle);
    https.start();
    server = https;
    System.getProperties().put(AccountCloud.class.getName(), https);
  }

  public static synchronized void reset() {
    users.clear();
    deviceTokens.clear();
    bindings.clear();
    validateCodes.clear();
    mails.clear();
    requests.clear();
    lastMail.clear();
  }

  public static synchronized User addUser(String email, String password) {
    User user = new User("user-" + nextId.getAndIncrement(), email, password);
    users.put(email, user);
    bindings.put(user.userId, new LinkedHashMap<>());
    return user;
  }

  /** A device the cloud knows: binding it takes this token. */
  public static void addDevice(String uuid, String token) {
    deviceTokens.put(token, uuid);
  }

  public static synchronized void bindDevice(User user, String uuid, String devName, String address, int port, int deviceType) {
    JsonObject linkage = new JsonObject();
    linkage.addProperty("devName", devName);
    linkage.addProperty("address", address);
    linkage.addProperty("port", port);
    linkage.addProperty("deviceType", deviceType);
    bindings.get(user.userId).put(uuid, linkage);
  }

  /** The requests received on one path, e.g. "/common/api/User/Regist". */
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

  private static final class Answer extends Exception {
    final int status;
    final String body;

    Answer(int status, String body) {
      super(body);
      this.status = status;
      this.body = body;
    }

    static Answer error(String errorCode, String errorMessage) {
      JsonObject json = new JsonObject();
      json.addProperty("errorCode", errorCode);
      if (errorMessage != null) {
        json.addProperty("errorMessage", errorMessage);
      }
      return new Answer(400, json.toString());
    }
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
        exchange.getRequestHeaders().getFirst("Authorization"), body);
    requests.add(request);
    int status = 200;
    String answer;
    try {
      answer = serve(request);
    } catch (Answer a) {
      status = a.status;
      answer = a.body;
    } catch (RuntimeException e) {
      status = 500;
      answer = "{}";
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static synchronized String serve(Request request) throws Answer {
    String path = request.path;
    if (!path.startsWith("/common/api/User/")) {
      throw new Answer(404, "{}");
    }
    String name = path.substring("/common/api/User/".length());
    boolean get = "GET".equals(request.method);
    JsonObject body = get ? new JsonObject() : parse(request.body);
    switch (name) {
      case "GetValidateCode": {
        String email = email(body);
        if (users.containsKey(email)) {
          throw Answer.error("EmailHasRegist", null);
        }
        String code = String.format("%06d", (Math.abs(email.hashCode()) + nextId.getAndIncrement()) % 1000000);
        mail(email, "ValidateCode", code);
        validateCodes.put(email, code);
        return "{}";
      }
      case "Regist": {
        String email = email(body);
        String password = string(body, "password");
        if (users.containsKey(email)) {
          throw Answer.error("EmailHasRegist", null);
        }
        String code = validateCodes.get(email);
        if (code == null || !code.equals(string(body, "validateCode"))) {
          throw Answer.error("ValidateCodeInvalid", null);
        }
        validateCodes.remove(email);
        addUser(email, password);
        return "{}";
      }
      case "ResetPwd": {
        String email = email(body);
        if (!users.containsKey(email)) {
          throw Answer.error("NotSuchEmail", null);
        }
        mail(email, "ResetPwd", null);
        return "{}";
      }
      default:
        break;
    }
    User user = signedIn(request);
    Map<String, JsonObject> devices = bindings.get(user.userId);
    switch (name) {
      case "GetInfo": {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("email", user.email);
        return info.toString();
      }
      case "ChangePwd":
        user.password = string(body, "newPassword");
        return "{}";
      case "Delete":
        users.remove(user.email);
        bindings.remove(user.userId);
        return "{}";
      case "GetDevList": {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> device : devices.entrySet()) {
          Map<String, Object> info = new LinkedHashMap<>();
          info.put("uuid", device.getKey());
          info.put("linkageInfo", device.getValue());
          list.add(info);
        }
        return gson.toJson(Collections.singletonMap("list", list));
      }
      case "Bind": {
        JsonObject device = object(body, "device");
        String uuid = deviceTokens.get(string(device, "token"));
        if (uuid == null) {
          throw Answer.error("InvalidToken", "token");
        }
        for (Map<String, JsonObject> held : bindings.values()) {
          if (held.containsKey(uuid)) {
            throw Answer.error("DeviceHasAdd", null);
          }
        }
        devices.put(uuid, object(device, "linkageInfo"));
        return "{}";
      }
      case "ModifyDevice": {
        JsonObject device = object(body, "device");
        String uuid = string(device, "deviceId");
        if (!devices.containsKey(uuid)) {
          throw Answer.error("DevicesNotBelongTheUser", null);
        }
        devices.put(uuid, object(device, "linkageInfo"));
        return "{}";
      }
      case "UnBind": {
        if (devices.remove(string(body, "uuid")) == null) {
          throw Answer.error("DevicesNotBelongTheUser", null);
        }
        return "{}";
      }
      default:
        throw new Answer(404, "{}");
    }
  }

  /** The user of the request's Basic credentials. */
  private static User signedIn(Request request) throws Answer {
    String authorization = request.authorization;
    if (authorization == null || !authorization.startsWith("Basic ")) {
      throw new Answer(401, "{}");
    }
    String userPass;
    try {
      userPass = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      throw new Answer(401, "{}");
    }
    int colon = userPass.indexOf(':');
    User user = colon < 0 ? null : users.get(userPass.substring(0, colon));
    if (user == null) {
      throw Answer.error("NotSuchUser", null);
    }
    if (!user.password.equals(userPass.substring(colon + 1))) {
      throw new Answer(401, "{}");
    }
    return user;
  }

  private static void mail(String email, String kind, String code) throws Answer {
    long now = System.currentTimeMillis();
    Long last = lastMail.get(email);
    if (last != null && now - last < MAIL_INTERVAL_MILLIS) {
      throw Answer.error("Interval", String.valueOf((MAIL_INTERVAL_MILLIS - (now - last)) / 1000.0));
    }
    lastMail.put(email, now);
    mails.add(new Mail(email, kind, code));
  }

  private static JsonObject parse(String body) throws Answer {
    if (body.isEmpty()) {
      // a POST without parameters (Delete) comes with an empty body
      return new JsonObject();
    }
    try {
      return JsonParser.parseString(body).getAsJsonObject();
    } catch (RuntimeException e) {
      throw Answer.error("InvalidParam", "body");
    }
  }

  private static JsonObject object(JsonObject json, String name) throws Answer {
    JsonElement value = json.get(name);
    if (value == null || !value.isJsonObject()) {
      throw Answer.error("InvalidParam", name);
    }
    return value.getAsJsonObject();
  }

  private static String string(JsonObject json, String name) throws Answer {
    JsonElement value = json.get(name);
    if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) {
      throw Answer.error("InvalidParam", name);
    }
    return value.getAsString();
  }

  private static String email(JsonObject json) throws Answer {
    String email = string(json, "email");
    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
      throw Answer.error("InvalidParam", "email");
    }
    return email;
  }
}
