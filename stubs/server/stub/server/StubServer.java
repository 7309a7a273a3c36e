/*
 * Stand-in for the app's servers (not reachable here): one small HTTP server on 127.0.0.1 that
 * answers, from memory, the paths the app's Retrofit interfaces (kid.example, kid-test.example,
 * kid-dev.example, ovs/ovstest.example, content.example), the voice-assistant SDK (OrionClient:
 * /app/invoke and /intent/invoke intents, user center, content, smart home) and the reporting
 * hosts call. The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so every request comes with an absolute URI or a Host header; the path
 * (for reporting, the host) decides the answer, and no fixed IP named by the code is connected to.
 * What a request writes (robot settings, families, members, calendar, habits, alarms, commands,
 * wake words, device names...) is kept in memory (State) and read back by later requests.
 * Sign-in is plain: an SMS code is printed on this console and accepted when sent back; a WeChat
 * login code is accepted as a user of that name; a QQ login only with a token issued here as QQ
 * (State.qqAuthorize). Every purchase and pay status is unpaid.
 * Run alone (it needs only Gson): java -cp target/test-classes:gson-2.8.5.jar stub.server.StubServer [port]
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
  private static HttpServer server;
  private static State state = new State();
  private static final Map<String, Req> LAST = new ConcurrentHashMap<>();
  private static final List<Req> LOG = Collections.synchronizedList(new ArrayList<>());

  private StubServer() {
  }

  /** Starts the server on 127.0.0.1:port (0 = a free port) with empty state; returns the port. */
  public static synchronized int start(int port) throws IOException {
    stop();
    state = new State();
    LAST.clear();
    LOG.clear();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", StubServer::handle);
    server.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    }));
    server.start();
    return server.getAddress().getPort();
  }

  /** Starts the server and points this JVM's http:// traffic at it (the proxy properties). */
  public static int startAsProxy(int port) throws IOException {
    int p = start(port);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(p));
    System.setProperty("http.nonProxyHosts", "");
    return p;
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
    Speaker.stopAll();
  }

  public static synchronized int port() {
    return server == null ? -1 : server.getAddress().getPort();
  }

  /** What the requests so far have written. */
  public static State state() {
    return state;
  }

  /** The last request whose path ends with pathSuffix (e.g. "/robot/config/modify"), or null. */
  public static Req lastRequest(String pathSuffix) {
    Req found = null;
    synchronized (LOG) {
      for (Req r : LOG) {
        if (r.path.endsWith(pathSuffix) || pathSuffix.equals(r.intent)) {
          found = r;
        }
      }
    }
    return found;
  }

  /** Every request so far, oldest first. */
  public static List<Req> requests() {
    synchronized (LOG) {
      return new ArrayList<>(LOG);
    }
  }

  public static void main(String[] args) throws Exception {
    int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("[stub-server] listening on 127.0.0.1:" + port
        + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    Thread.currentThread().join();
  }

  static void log(String line) {
    System.out.println("[stub-server] " + line);
  }

  // ---------------------------------------------------------------- requests

  /** One request as the server saw it: host, path, and query, form and JSON body values. */
  public static final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final String body;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The SDK intent name for /app/invoke and /intent/invoke requests. */
    public String intent;
    /** The intent's slots (SDK requests), and the first of them, else empty. */
    public JsonArray slots = new JsonArray();
    public JsonObject slot = new JsonObject();

    Req(String method, String host, String path, String body) {
      this.method = method;
      this.host = host;
      this.path = path;
      this.body = body;
    }

    public String p(String key) {
      String v = params.get(key);
      return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    public String p(String key, String def) {
      String v = p(key);
      return v == null ? def : v;
    }

    /** A parameter that carries JSON (e.g. user, child, cf_data), as an object; empty if none. */
    public JsonObject obj(String key) {
      return J.asObj(J.parse(p(key)));
    }

    @Override
    public String toString() {
      return method + " " + host + path + (intent != null ? " intent=" + intent : "") + " " + params;
    }
  }

  static Req parse(HttpExchange ex) throws IOException {
    URI uri = ex.getRequestURI();
    String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
    if (host != null && host.contains(":")) {
      host = host.substring(0, host.indexOf(':'));
    }
    String path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/+", "/");
    if (path.length() > 1 && path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    Req r = new Req(ex.getRequestMethod(), host == null ? "" : host.toLowerCase(), path, body);
    form(uri.getRawQuery(), r.params);
    String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    String trimmed = body.trim();
    if (trimmed.startsWith("{")) {
      for (Entry<String, JsonElement> e : J.asObj(J.parse(trimmed)).entrySet()) {
        r.params.put(e.getKey(), J.str(e.getValue()));
      }
    } else if (!trimmed.isEmpty() && !type.contains("multipart")) {
      form(trimmed, r.params);
    }
    return r;
  }

  private static void form(String raw, Map<String, String> into) {
    if (raw == null || raw.isEmpty()) {
      return;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      try {
        into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
      } catch (IllegalArgumentException | IOException e) {
        into.put(k, v);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  // ---------------------------------------------------------------- dispatch

  /** Thrown by a handler to answer with an error code in the caller's envelope. */
  static final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  static void failIf(boolean bad, int code, String msg) {
    if (bad) {
      throw new Fail(code, msg);
    }
  }

  private static void handle(HttpExchange ex) throws IOException {
    int status = 200;
    String out;
    Req r = null;
    try {
      r = parse(ex);
      LAST.put(r.path, r);
      LOG.add(r);
      if (r.path.startsWith("/img/")) {
        byte[] png = png(r.path);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
          os.write(png);
        }
        return;
      }
      out = dispatch(r);
      if (out == null) {
        status = 404;
        out = "{\"ret\":\"404\",\"code\":\"404\",\"msg\":\"no such path\",\"desc\":\"no such path\"}";
        log("no answer for " + r);
      }
    } catch (RuntimeException | StackOverflowError e) {
      status = 500;
      out = "{\"ret\":\"-1\",\"code\":\"500\",\"msg\":\"" + e + "\"}";
      log("failed " + r + ": " + e);
      e.printStackTrace();
    }
    byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type",
        out.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    }
    ex.close();
  }

  /** A plain square picture in a colour picked from the path (pictures of the catalog). */
  static byte[] png(String path) throws IOException {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
    int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
    for (int y = 0; y < 64; y++) {
      for (int x = 0; x < 64; x++) {
        img.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    javax.imageio.ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  /** The answer's text, or null when no handler knows the path. */
  static String dispatch(Req r) {
    State s = state;
    synchronized (s) {
      if (r.host.startsWith("recv.") || r.host.contains("stats") || r.path.startsWith("/report")) {
        return "";
      }
      if (r.path.startsWith("/upload/")) {
        s.list("uploads").add(J.o("path", r.path, "bytes", r.body.length()));
        return "";
      }
      if (r.path.endsWith("/app/invoke") || r.path.endsWith("/intent/invoke")) {
        return OrionApi.invoke(s, r);
      }
      String kid = KidApi.answer(s, r);
      return kid != null ? kid : OrionApi.answer(s, r);
    }
  }

  /** Small JSON helpers shared by the handlers. */
  static final class J {
    private J() {
    }

    static JsonElement parse(String text) {
      if (text == null || text.trim().isEmpty()) {
        return new JsonObject();
      }
      try {
        return new JsonParser().parse(text);
      } catch (RuntimeException | StackOverflowError e) {
        return new JsonObject();
      }
    }

    static JsonObject asObj(JsonElement e) {
      return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A value as request text: strings unquoted, anything else as JSON. */
    static String str(JsonElement e) {
      if (e == null || e.isJsonNull()) {
        return null;
      }
      return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String key) {
      return o == null ? null : str(o.get(key));
    }

    static int i(JsonObject o, String key, int def) {
      try {
        String v = s(o, key);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
      } catch (NumberFormatException e) {
        return def;
      }
    }

    /** An object from key, value pairs; values are JsonElement, String, Number or Boolean. */
    static JsonObject o(Object... kv) {
      JsonObject o = new JsonObject();
      for (int i = 0; i + 1 < kv.length; i += 2) {
        put(o, (String) kv[i], kv[i + 1]);
      }
      return o;
    }

    static void put(JsonObject o, String k, Object v) {
      if (v instanceof JsonElement) {
        o.add(k, (JsonElement) v);
      } else if (v instanceof Number) {
        o.addProperty(k, (Number) v);
      } else if (v instanceof Boolean) {
        o.addProperty(k, (Boolean) v);
      } else if (v != null) {
        o.addProperty(k, v.toString());
      }
    }

    /** Copies every field of from into to (a shallow merge). */
    static JsonObject merge(JsonObject to, JsonObject from) {
      for (Entry<String, JsonElement> e : from.entrySet()) {
        to.add(e.getKey(), e.getValue());
      }
      return to;
    }
  }
}
