/*
 * The robot's side of the server stand-in (part of the server stand-in, see StubServer): what a
 * bound robot (a device, not here) sends back through the IM server, pushed to the phone as IM
 * custom messages. A call the phone makes is rung and answered, a screen-capture command is
 * answered with a picture, and, as outside events (start host taps), the robot calls the phone or
 * starts a work; it reads the bind QR code the phone shows when setting up its WiFi, joins the
 * network (brought into range by a start host tap) and reports ready. Pushes go through the IM
 * stand-in in this JVM (TIMManager.receiveCustom), found by name so the server still runs alone
 * (it then pushes nothing).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static stub.server.StubServer.J.o;
import static stub.server.StubServer.J.s;

public final class Robot {
  /** How long the robot takes to ring, and to answer, after the phone's invite (ms). */
  static final long RING_MS = 300;
  static final long ANSWER_MS = 900;

  private Robot() {
  }

  /** The stream addresses of a call: where the phone pushes its camera and plays the robot's. */
  static JsonObject tav(String callId) {
    return o("push_url", "rtmp://live.example/push/" + callId, "play_url", "rtmp://live.example/play/" + callId);
  }

  /** The robot called by an invite rings, then answers (a robot answers every call and monitoring). */
  static void invited(JsonObject call) {
    String id = s(call, "call_id");
    JsonObject data = o("call_id", id, "uid", s(call, "called_uid"), "invite_type", s(call, "invite_type"));
    later(RING_MS, () -> signal("conf.ringing", data));
    later(ANSWER_MS, () -> {
      synchronized (StubServer.state()) {
        if (!"ringing".equals(s(call, "status")) && !"invite".equals(s(call, "status"))) {
          return;
        }
        call.addProperty("status", "answer");
      }
      signal("conf.answer", data);
    });
  }

  /** The robot calls its family's admin (a start host tap): the call is opened and its invite pushed. */
  public static String call() {
    State s = StubServer.state();
    JsonObject call;
    synchronized (s) {
      String rsn = null;
      for (State.Family f : s.families.values()) {
        if (rsn == null && !f.robots.isEmpty()) {
          rsn = f.robots.get(0);
        }
      }
      if (rsn == null) {
        return null;
      }
      String id = "V" + s.next();
      String admin = null;
      for (State.Family f : s.families.values()) {
        admin = admin == null && f.robots.contains(rsn) ? f.admin : admin;
      }
      call = o("call_id", id, "caller_uid", rsn, "called_uid", admin, "invite_type", "conf", "status", "invite");
      s.list("vcall").add(call);
    }
    String id = s(call, "call_id");
    signal("conf.invite", o("call_id", id, "uid", s(call, "caller_uid"), "invite_type", "conf",
        "hb_interval", "10", "tav", tav(id)));
    return id;
  }

  /** The robot gives up its last call before anyone answered (a start host tap): a missed call. */
  public static void hangUp() {
    State s = StubServer.state();
    JsonObject call = null;
    synchronized (s) {
      for (JsonObject c : s.list("vcall")) {
        if (s.robots.containsKey(s(c, "caller_uid")) && !"disconnect".equals(s(c, "status"))) {
          call = c;
        }
      }
      if (call == null) {
        return;
      }
      call.addProperty("status", "disconnect");
      call.addProperty("reason", "cancel");
    }
    signal("conf.disconnect", o("call_id", s(call, "call_id"), "uid", s(call, "caller_uid"),
        "invite_type", "conf", "reason", "cancel"));
  }

  /** The robot starts a work by itself (a start host tap, e.g. run_app): its new state is pushed. */
  public static void work(String work, String name) {
    String now = String.valueOf(System.currentTimeMillis() / 1000);
    JsonArray list = new JsonArray();
    list.add(o("work_data", o("work", work, "content", o("name", name, "uid_list", new JsonArray()),
        "start_time", now, "update_time", now)));
    synchronized (StubServer.state()) {
      StubServer.state().value("robot_work").add("work_list", list);
    }
    push(o("cate", "robot_work", "data", o("work_list", list)));
  }

  /** A screen-capture command reached the robot: once the reply is out, its picture is pushed. */
  static void captured(String msgId) {
    later(RING_MS, () -> push(o("cate", "robot_screen_capture", "qid", msgId,
        "data", o("image_url", "http://kid.example/img/capture-" + msgId + ".png"))));
  }

  /** The WiFi networks in the robot's (and the phone's) range: SSID -> password (null: any). */
  private static final Map<String, String> NETWORKS = new java.util.concurrent.ConcurrentHashMap<>();
  /** The key the app encrypts the network settings with, which the robot shares. */
  private static final byte[] BIND_KEY = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);

  /** A network comes into range (a start host tap; the phone's scan gets it too). */
  public static void network(String ssid, String password) {
    NETWORKS.put(ssid, password == null ? "" : password);
  }

  /**
   * The bind QR picture the phone loads and shows (a QR code of what bind_qrcode stored for the
   * prepare id); the robot held to the phone's screen then reads it. Without ZXing (the server
   * run alone) a plain picture that no robot reads.
   */
  static byte[] bindQr(String path) throws java.io.IOException {
    String text;
    synchronized (StubServer.state()) {
      text = s(StubServer.state().value("bind_qr"), path.replaceAll(".*bindqr_(\\w+)\\.png$", "$1"));
    }
    try {
      byte[] png = QrCode.png(text == null ? "" : text, 240);
      later(RING_MS, () -> readBindQr(png));
      return png;
    } catch (LinkageError | java.io.IOException e) {
      return StubServer.png(path);
    }
  }

  /**
   * The robot reads the bind QR code: decrypts the network settings (encrypt, ssid, name, pw),
   * joins the network when it is in range and the password fits, and reports to the server that
   * it is ready; the server then holds a bind code for the prepare id, named as the user named it.
   */
  static void readBindQr(byte[] png) {
    Map<String, String> qr = new HashMap<>();
    Map<String, String> settings = new HashMap<>();
    try {
      String text = QrCode.read(png);
      pairs(text, qr);
      javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
      aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(BIND_KEY, "AES"));
      byte[] plain = aes.doFinal(java.util.Base64.getMimeDecoder().decode(qr.getOrDefault("qrcode_ext", "")));
      pairs(new String(plain, StandardCharsets.UTF_8), settings);
    } catch (java.io.IOException | java.security.GeneralSecurityException | IllegalArgumentException e) {
      StubServer.log("the robot can't read the bind QR code: " + e);
      return;
    }
    String ssid = settings.get("ssid");
    String password = NETWORKS.get(String.valueOf(ssid));
    if (password == null || !password.isEmpty() && !password.equals(settings.get("pw"))) {
      StubServer.log("the robot can't join WiFi " + ssid + (password == null ? ": not in range" : ": wrong password"));
      return;
    }
    State s = StubServer.state();
    String code;
    synchronized (s) {
      code = "B" + s.next();
      JsonObject robot = s.robot("RKID" + code);
      if (!settings.getOrDefault("name", "").isEmpty()) {
        robot.addProperty("robot_name", settings.get("name"));
      }
      s.bindCodes.put(code, "RKID" + code);
      s.prepares.put(qr.get("prepare_id"), code);
    }
    StubServer.log("the robot joined WiFi " + ssid + ", ready to bind with code " + code);
  }

  private static void pairs(String text, Map<String, String> into) {
    for (String pair : text.split("&")) {
      String[] kv = pair.split("=", 2);
      into.put(kv[0], kv.length > 1 ? kv[1] : "");
    }
  }

  private static void signal(String event, JsonObject data) {
    push(o("cate", "conf", "event", event, "data", data));
  }

  private static void later(long ms, Runnable r) {
    Thread t = new Thread(() -> {
      try {
        Thread.sleep(ms);
      } catch (InterruptedException e) {
        return;
      }
      r.run();
    }, "stub-robot");
    t.setDaemon(true);
    t.start();
  }

  static void push(JsonObject message) {
    StubServer.log("robot pushes " + message);
    try {
      Class<?> im = Class.forName("com.tencent.imsdk.TIMManager");
      Object manager = im.getMethod("getInstance").invoke(null);
      im.getMethod("receiveCustom", String.class, String.class).invoke(manager, "robot", message.toString());
    } catch (ReflectiveOperationException e) {
      StubServer.log("no IM in this process: " + e);
    }
  }
}
