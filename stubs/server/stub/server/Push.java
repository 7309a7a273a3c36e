/*
 * The push service's side of the server stand-in (part of the server stand-in, see StubServer):
 * messages for a user's phones ({"msg": "{\"mt\": TYPE}"}), delivered through the XG push stand-in
 * in this JVM (XGPushManager.receive, to the phone registered under that user's account), found by
 * name so the server still runs alone (it then pushes nothing). As outside events (start host
 * taps): signed-in users with no QQ account bound are asked to bind one; a family's admin, on another phone,
 * deletes the family's robot and its members are told.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.J.i;
import static stub.server.StubServer.J.o;
import static stub.server.StubServer.J.s;

public final class Push {
  private Push() {
  }

  /** "xiaowei:need_bind" to each signed-in user with no QQ account bound; returns how many phones got it. */
  public static int needBind() {
    List<String> unbound = new ArrayList<>();
    synchronized (StubServer.state()) {
      StubServer.state().users.forEach((uid, u) -> {
        if (i(u, "xiaowei_bind_status", 0) != 1 && StubServer.state().tokens.containsValue(uid)) {
          unbound.add(uid);
        }
      });
    }
    int reached = 0;
    for (String uid : unbound) {
      reached += send(uid, "xiaowei:need_bind") ? 1 : 0;
    }
    return reached;
  }

  /**
   * The admin of the newest family with a robot deletes that robot on another phone (in the
   * admin's session, through the app's own delete path), then "dm:robot_delete" goes to each
   * member; returns the deleted robot's rsn, or null when no family has a robot.
   */
  public static String robotDeleted() {
    State s = StubServer.state();
    StubServer.Req r = new StubServer.Req("GET", "kid.example", "/capi/v1/client/family/robot/delete", "");
    State.Family f;
    synchronized (s) {
      f = s.families.values().stream().filter(x -> !x.robots.isEmpty()).reduce((a, b) -> b).orElse(null);
      if (f == null) {
        return null;
      }
      String admin = f.admin;
      r.params.put("token", s.tokens.entrySet().stream().filter(t -> t.getValue().equals(admin))
          .map(Map.Entry::getKey).reduce((a, b) -> b).orElse(""));
      r.params.put("fid", f.fid());
      r.params.put("rsn", f.robots.get(0));
      String answer = KidApi.answer(s, r);
      StubServer.log("the admin " + admin + " deletes " + r.p("rsn") + " on another phone: " + answer);
      if (!answer.contains("\"ret\":\"0\"")) {
        return null;
      }
    }
    for (String uid : new ArrayList<>(f.roles.keySet())) {
      if (!"1".equals(s(f.roles.get(uid), "role_id"))) {
        send(uid, "dm:robot_delete");
      }
    }
    return r.p("rsn");
  }

  private static boolean send(String uid, String type) {
    String content = o("msg", o("mt", type).toString()).toString();
    try {
      Class<?> xg = Class.forName("com.tencent.android.tpush.XGPushManager");
      boolean reached = (Boolean) xg.getMethod("receive", String.class, String.class).invoke(null, uid, content);
      StubServer.log("push to " + uid + ": " + content + (reached ? "" : " (no phone of theirs here)"));
      return reached;
    } catch (ReflectiveOperationException e) {
      StubServer.log("no push service in this process: " + e);
      return false;
    }
  }
}
