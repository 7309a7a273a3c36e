/*
 * The robot's side of the server stand-in (part of the server stand-in, see StubServer): what a
 * bound robot (a device, not here) sends back through the IM server, pushed to the phone as IM
 * custom messages. A call the phone makes is rung and answered, a screen-capture command is
 * answered with a picture, and, as outside events (start host taps), the robot calls the phone or
 * starts a work. Pushes go through the IM stand-in in this JVM (TIMManager.receiveCustom), found
 * by name so the server still runs alone (it then pushes nothing).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
