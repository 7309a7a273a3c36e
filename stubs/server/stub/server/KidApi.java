/*
 * Stand-in for the children's-robot API (part of the server stand-in, see StubServer): the
 * /capi/... and /vapi/... paths of the app's Retrofit interfaces, answered in the app's envelope
 * {"ret":"0","msg":"ok","data":...} from what State holds.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.server.State.Family;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Req;

import static stub.server.State.arr;
import static stub.server.State.one;
import static stub.server.StubServer.J.i;
import static stub.server.StubServer.J.merge;
import static stub.server.StubServer.J.o;
import static stub.server.StubServer.failIf;
import static stub.server.StubServer.J.s;

/**
 * Looks up handlers by path in a table that the static block fills, storing relative paths under
 * the /capi/v1/client/ prefix; answer falls back to a login object for /users/ paths and a bare
 * HTML page for /h5/ paths. Most handlers first get the caller's uid from the token with me, then
 * the family with fam, which prefers c_fid and then fid when the caller belongs to it. A result
 * goes into the data field of a success envelope, a Fail becomes its code and message, and a Raw
 * is sent as its body alone.
 */
final class KidApi {
  interface H {
    JsonElement h(State s, Req r);
  }

  static final int TOKEN_EXPIRED = 100004;
  private static final Map<String, H> ROUTES = new HashMap<>();
  private static final String C = "/capi/v1/client/";
  private static final Map<String, String> HABIT_TITLES = Map.of("1001", "起床", "1002", "写作业", "1003", "洗澡", "1004", "睡觉", "1100", "学习");
  private static final List<String> STUDY_CONTENTS = List.of("英语跟读", "英语绘本", "磨耳朵", "自然拼读");

  private KidApi() {
  }

  /** Thrown by a handler whose answer has no envelope. */
  static final class Raw extends RuntimeException {
    final JsonObject body;

    Raw(JsonObject body) {
      super(null, null, false, false);
      this.body = body;
    }
  }

  static void on(String path, H h) {
    ROUTES.put(path.startsWith("/") ? path : C + path, h);
  }

  /** The answer for a /capi, /vapi, /h5 or /users path, or null for any other path. */
  static String answer(State s, Req r) {
    H h = ROUTES.get(r.path);
    if (h == null && r.path.startsWith("/users/")) {
      h = (st, q) -> o("login", q.path.substring(7));
    }
    if (h == null && r.path.startsWith("/h5/")) {
      return "<html><body><h1>" + r.path + "</h1></body></html>";
    }
    if (h == null) {
      return null;
    }
    JsonObject env;
    try {
      JsonElement data = h.h(s, r);
      env = o("ret", "0", "msg", "ok");
      if (data != null) {
        env.add("data", data);
      }
    } catch (Fail f) {
      env = o("ret", String.valueOf(f.code), "msg", f.getMessage());
    } catch (Raw raw) {
      env = raw.body;
    }
    return env.toString();
  }

  // ---------------------------------------------------------------- who is asking

  static String me(State s, Req r) {
    String uid = s.tokens.get(r.p("token", ""));
    if (uid == null || !s.users.containsKey(uid)) {
      throw new Fail(TOKEN_EXPIRED, "token expired, please sign in again");
    }
    return uid;
  }

  /** The family the request names (c_fid, fid) if the user belongs to it, else the user's first. */
  static Family fam(State s, Req r, String uid) {
    for (String key : new String[]{"c_fid", "fid"}) {
      Family f = s.families.get(r.p(key, ""));
      if (f != null && f.roles.containsKey(uid)) {
        return f;
      }
    }
    List<Family> mine = s.familiesOf(uid);
    return mine.isEmpty() ? null : mine.get(0);
  }

  static Family famOrFail(State s, Req r, String uid) {
    Family f = fam(s, r, uid);
    failIf(f == null, 100101, "not in a family");
    return f;
  }

  static boolean isAdmin(Family f, String uid) {
    return uid.equals(f.admin);
  }

  static void adminOnly(Family f, String uid) {
    failIf(!isAdmin(f, uid), 100103, "only the family admin may do this");
  }

  /** The user as a member of f (FamilyMember fields with role and admin flags). */
  static JsonObject member(State s, Family f, String uid) {
    JsonObject m = s.users.get(uid).deepCopy();
    if (f != null) {
      JsonObject role = f.roles.get(uid);
      if (role != null) {
        merge(m, role);
      }
      m.addProperty("admin_id", isAdmin(f, uid) ? "1" : "0");
      m.addProperty("admin_fid", adminFid(s, uid));
      JsonObject admin = s.users.get(f.admin);
      m.addProperty("admin_name", admin == null ? "" : s(admin, "nick_name"));
      if (!m.has("acl_rvms")) {
        m.addProperty("acl_rvms", "1");
      }
      if (!m.has("acl_padm")) {
        m.addProperty("acl_padm", isAdmin(f, uid) ? "1" : "0");
      }
    }
    return m;
  }

  /** The family that uid administers, "" for none (a member's admin_fid). */
  static String adminFid(State s, String uid) {
    for (Family x : s.families.values()) {
      if (uid.equals(x.admin)) {
        return x.fid();
      }
    }
    return "";
  }

  static JsonObject childOf(State s, Family f) {
    for (Map.Entry<String, JsonObject> e : f.roles.entrySet()) {
      if ("1".equals(s(e.getValue(), "role_id"))) {
        return member(s, f, e.getKey());
      }
    }
    return null;
  }

  static String rsn(Req r, Family f) {
    String rsn = r.p("rsn", r.p("c_rsn"));
    if (rsn == null && f != null && !f.robots.isEmpty()) {
      rsn = f.robots.get(0);
    }
    failIf(rsn == null, 100102, "no robot");
    return rsn;
  }

  static JsonObject robotSlot(State s, Family f, String rsn, String uid) {
    JsonObject slot = o("robot", s.robot(rsn), "family", f.info, "user", member(s, f, uid));
    JsonObject child = childOf(s, f);
    if (child != null) {
      slot.add("child", child);
    }
    return slot;
  }

  static JsonArray robotSlots(State s, List<Family> fams, String uid) {
    List<JsonElement> out = new ArrayList<>();
    for (Family f : fams) {
      for (String rsn : f.robots) {
        out.add(robotSlot(s, f, rsn, uid));
      }
    }
    return arr(out);
  }

  static List<Family> filtered(State s, Req r, String uid) {
    List<Family> fams = new ArrayList<>();
    if ("all".equals(r.p("family_filter"))) {
      fams.addAll(s.familiesOf(uid));
    } else if (fam(s, r, uid) != null) {
      fams.add(fam(s, r, uid));
    }
    return fams;
  }

  /** Binds the robot that shows bindCode into the user's family (a new one if the robot has none). */
  static JsonObject bind(State s, Req r, String uid, String bindCode, boolean intoCurrent) {
    failIf(bindCode == null, 100107, "missing bind_code");
    String rsn = s.bindCodes.computeIfAbsent(bindCode, c -> "RKID" + c.toUpperCase(Locale.ROOT));
    JsonObject robot = s.robot(rsn);
    Family f = s.families.get(s(robot, "fid"));
    JsonObject user = r.obj("user");
    failIf(f != null && f.roles.containsKey(uid), 100105, "already bound to this robot's family");
    if (f == null) {
      f = intoCurrent ? fam(s, r, uid) : null;
      if (f == null) {
        f = s.newFamily(uid, s(s.users.get(uid), "nick_name") + "'s family");
      }
      f.robots.add(rsn);
      f.info.addProperty("rsn", rsn);
      robot.addProperty("fid", f.fid());
      robot.addProperty("uid", uid);
      robot.addProperty("bind_status", 1);
      robot.addProperty("bind_time", System.currentTimeMillis() / 1000);
      s.config(rsn);
      JsonObject child = r.obj("child");
      if (child.size() > 0 && childOf(s, f) == null) {
        String cuid = "C" + s.next();
        s.users.put(cuid, merge(o("uid", cuid), child));
        f.roles.put(cuid, o("role_id", "1", "role_name", "child"));
      }
    } else {
      String roleId = s(user, "role_id");
      for (JsonObject role : f.roles.values()) {
        failIf(roleId != null && !"999".equals(roleId) && roleId.equals(s(role, "role_id")), 100104, "this role is already taken in the family");
      }
    }
    if (!f.roles.containsKey(uid)) {
      f.roles.put(uid, o("role_id", s(user, "role_id") == null ? "999" : s(user, "role_id"),
          "role_name", s(user, "role_name") == null ? "" : s(user, "role_name"),
          "add_time", System.currentTimeMillis() / 1000));
      s.message(f, uid, 101, s(s.users.get(uid), "nick_name") + " joined the family",
          o("role_id", s(f.roles.get(uid), "role_id"), "role_name", s(f.roles.get(uid), "role_name")), uid);
    }
    for (String k : new String[]{"nick_name", "avatar_url", "gender", "birthday", "full_name"}) {
      if (user.has(k) && !user.get(k).isJsonNull()) {
        s.users.get(uid).add(k, user.get(k));
      }
    }
    return robotSlot(s, f, rsn, uid);
  }

  static JsonObject msgList(State s, String uid, Req r) {
    List<JsonObject> all = s.messages.getOrDefault(uid, new ArrayList<>());
    List<JsonElement> out = new ArrayList<>();
    int count = i(o("c", r.p("count")), "c", 20);
    String offset = r.p("offset");
    boolean started = offset == null;
    boolean more = false;
    for (int k = all.size() - 1; k >= 0; k--) {
      JsonObject m = all.get(k);
      if (!started) {
        started = s(m, "msg_id").equals(offset);
        continue;
      }
      if (out.size() == count) {
        more = true;
        break;
      }
      JsonObject withUser = o("msg", m);
      String about = s(m, "about_uid");
      if (about != null && s.users.containsKey(about)) {
        withUser.add("user", member(s, s.families.get(s(m, "fid")), about));
      }
      out.add(withUser);
    }
    String last = out.isEmpty() ? "" : s(((JsonObject) out.get(out.size() - 1)).getAsJsonObject("msg"), "msg_id");
    return o("msg_list", arr(out), "count", out.size(), "offset", last, "has_more", more ? 1 : 0);
  }

  static int unread(State s, String uid) {
    int n = 0;
    for (JsonObject m : s.messages.getOrDefault(uid, new ArrayList<>())) {
      n += i(m, "is_read", 0) == 0 ? 1 : 0;
    }
    return n;
  }

  // ---------------------------------------------------------------- calendar

  static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);

  static Date day(String text) {
    if (text == null) {
      return new Date();
    }
    String digits = text.replaceAll("[^0-9]", "");
    try {
      if (digits.length() >= 10 && digits.length() <= 13 && !digits.startsWith("20")) {
        return new Date(Long.parseLong(digits) * (digits.length() == 10 ? 1000 : 1));
      }
      return DAY.parse(digits.length() >= 8 ? digits.substring(0, 8) : digits);
    } catch (ParseException | NumberFormatException e) {
      return new Date();
    }
  }

  /** "1,3,5" or "[1,3,5]" -> [1,3,5] (1 = Monday ... 7 = Sunday). Start times are minutes of the day. */
  static JsonArray wdays(String text) {
    JsonArray a = new JsonArray();
    if (text != null) {
      for (String d : text.replaceAll("[^0-9]+", ",").split(",")) {
        if (!d.isEmpty()) {
          a.add(Integer.parseInt(d));
        }
      }
    }
    return a;
  }

  static List<JsonObject> ical(State s, Req r) {
    return s.calendar.computeIfAbsent(famOrFail(s, r, me(s, r)).fid(), k -> new ArrayList<>());
  }

  static JsonObject icalFind(State s, Req r) {
    for (JsonObject e : ical(s, r)) {
      if (s(e, "ical_id").equals(r.p("ical_id"))) {
        return e;
      }
    }
    throw new Fail(100201, "no such calendar entry");
  }

  static JsonObject icalWrite(State s, Req r, JsonObject e, boolean lesson) {
    String[][] keys = lesson
        ? new String[][]{{"ical_menu_id", "menu_id"}, {"ical_cid", "cid"}, {"ical_start_time", "start_time"},
        {"ical_duration", "duration"}}
        : new String[][]{{"ical_title", "title"}, {"ical_remind_type", "remind_type"},
        {"ical_start_time", "start_time"}};
    for (String[] k : keys) {
      if (r.p(k[0]) != null) {
        e.add(k[1], number(r.p(k[0])));
      }
    }
    if (r.p("ical_wday_list") != null) {
      e.add("wday_list", wdays(r.p("ical_wday_list")));
    }
    if (lesson && (r.p("ical_cid") != null || r.p("ical_menu_id") != null)) {
      e.addProperty("title", "Title " + r.p("ical_cid", r.p("ical_menu_id")));
    }
    e.addProperty("is_alone", e.getAsJsonArray("wday_list").size() == 0 ? "1" : "0");
    return o("ical_id", s(e, "ical_id"), "busy_daytime", "", "skip_today", "0");
  }

  static JsonElement number(String v) {
    return v.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(v)) : new JsonPrimitive(v);
  }

  static JsonObject icalAdd(State s, Req r, boolean lesson) {
    JsonObject e = o("ical_id", "I" + s.next(), "ical_type", lesson ? 2 : 1, "ical_seq", "0",
        "daytime", DAY.format(new Date()), "wday_list", new JsonArray(), "complete_pct", "0",
        "bg_color", lesson ? "#4FC3F7" : "#FFB74D", "icon_url", "", "skip", new JsonArray());
    ical(s, r).add(e);
    return icalWrite(s, r, e, lesson);
  }

  static JsonObject icalDelete(State s, Req r) {
    JsonObject e = icalFind(s, r);
    if (r.p("ical_daytime") != null && e.getAsJsonArray("wday_list").size() > 0) {
      e.getAsJsonArray("skip").add(DAY.format(day(r.p("ical_daytime"))));
    } else {
      ical(s, r).remove(e);
    }
    return o("ical_id", s(e, "ical_id"), "busy_daytime", "", "skip_today", "0");
  }

  /** Which lesson of its course falls on a day: its days counted from the day it was added (1 the first). */
  static int lessonSeq(JsonObject e, Calendar day) {
    Calendar c = Calendar.getInstance();
    c.setTime(day(s(e, "daytime")));
    JsonArray w = e.getAsJsonArray("wday_list");
    int n = 0;
    for (int i = 0; i < 400 && !c.after(day); i++, c.add(Calendar.DATE, 1)) {
      n += w.size() == 0 || w.contains(new JsonPrimitive((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)) ? 1 : 0;
    }
    return n;
  }

  static JsonObject icalDays(State s, Req r) {
    Calendar c = Calendar.getInstance();
    c.setTime(day(r.p("start_daytime")));
    Date end = day(r.p("end_daytime", r.p("start_daytime")));
    List<JsonElement> days = new ArrayList<>();
    for (int n = 0; n < 62 && !c.getTime().after(end); n++, c.add(Calendar.DATE, 1)) {
      String d = DAY.format(c.getTime());
      int wday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
      List<JsonElement> items = new ArrayList<>();
      for (JsonObject e : ical(s, r)) {
        JsonArray w = e.getAsJsonArray("wday_list");
        boolean on = w.size() == 0 ? d.equals(s(e, "daytime")) : w.contains(new JsonPrimitive(wday));
        if (on && !e.getAsJsonArray("skip").contains(new JsonPrimitive(d))) {
          JsonObject item = e.deepCopy();
          item.remove("skip");
          item.addProperty("daytime", d);
          if (i(e, "ical_type", 0) == 2) {
            item.addProperty("ical_seq", String.valueOf(lessonSeq(e, c)));
          }
          items.add(o("ical", item));
        }
      }
      days.add(o("daytime", d, "ical_list", arr(items)));
    }
    return o("day_ical_list", arr(days));
  }

  // ---------------------------------------------------------------- routes

  static {
    // sign-in, account
    on("user/auth/3part_auth", (s, r) -> {
      String code = r.p("auth_code");
      failIf(code == null, 250005, "missing auth code");
      String token = s.signIn(r.p("auth_type", "1"), code);
      String uid = s.tokens.get(token);
      StubServer.log("signed in " + uid + " (auth_type " + r.p("auth_type", "1") + ")");
      return o("user", member(s, fam(s, r, uid), uid), "token", token, "expires_in", "2592000");
    });
    on("/capi/v1/client/user/qq/bind", (s, r) -> {
      String openid = r.p("qq_openid", r.p("qq_access_token"));
      failIf(openid == null, 250006, "missing QQ code");
      failIf(!s.qqValid(r.p("qq_access_token", ""), openid), 250007, "QQ login not valid");
      String uid = s.tokens.get(r.p("token", ""));
      if (uid == null) {
        String token = s.signIn("2", openid);
        uid = s.tokens.get(token);
        s.users.get(uid).addProperty("xiaowei_bind_status", 1);
        return o("user", member(s, fam(s, r, uid), uid), "token", token, "expires_in", "2592000");
      }
      JsonObject u = s.users.get(uid);
      merge(u, o("xiaowei_bind_status", 1, "qq_openid", openid, "qq_access_token", r.p("qq_access_token")));
      StubServer.log("QQ account " + openid + " bound to " + uid);
      return o("user", member(s, fam(s, r, uid), uid));
    });
    on("user/auth/logout", (s, r) -> {
      s.tokens.remove(r.p("token", ""));
      return null;
    });
    on("user/destroy", (s, r) -> {
      String uid = me(s, r);
      for (Family f : s.familiesOf(uid)) {
        f.roles.remove(uid);
        if (uid.equals(f.admin)) {
          f.admin = f.roles.keySet().stream().filter(u -> !"1".equals(s(f.roles.get(u), "role_id")))
              .findFirst().orElse(null);
        }
      }
      s.users.remove(uid);
      s.tokens.values().removeIf(uid::equals);
      return null;
    });
    // the account deletion (https://content.example): the same removal as user/destroy
    on("/api/users/un_register", ROUTES.get(C + "user/destroy"));
    on("user/mobile/send_bind_code", (s, r) -> {
      String mobile = r.p("bind_mobile");
      failIf(mobile == null, 100301, "missing mobile number");
      String code = s.code(4);
      s.smsCodes.put(mobile, code);
      StubServer.log("SMS code for " + mobile + ": " + code);
      return o("bind_mobile", mobile, "bind_code_expires_in", "300");
    });
    on("user/mobile/bind", (s, r) -> {
      String uid = me(s, r);
      String mobile = r.p("bind_mobile");
      String code = s.smsCodes.get(mobile == null ? "" : mobile);
      failIf(code == null || !code.equals(r.p("bind_code")), 100302, "wrong or expired SMS code");
      s.smsCodes.remove(mobile);
      s.users.get(uid).addProperty("mobile", mobile);
      return o("user", member(s, fam(s, r, uid), uid));
    });
    on("user/profile", (s, r) -> {
      String uid = me(s, r);
      Family f = fam(s, r, uid);
      String who = r.p("c_uid", uid);
      failIf(!s.users.containsKey(who) || (!who.equals(uid) && (f == null || !f.roles.containsKey(who))), 100202, "no such member");
      return o("user", member(s, f, who));
    });
    on("user/profile/modify", (s, r) -> {
      String uid = me(s, r);
      Family f = fam(s, r, uid);
      String who = r.p("c_uid", uid);
      JsonObject change = r.obj("user");
      failIf(!who.equals(uid) && (f == null || !f.roles.containsKey(who)), 100202, "no such member");
      for (String k : new String[]{"role_id", "role_name", "acl_rvms", "acl_padm"}) {
        if (change.has(k) && f != null) {
          f.roles.get(who).add(k, change.remove(k));
        }
      }
      if (change.has("family_name") && f != null) {
        f.info.add("family_name", change.remove("family_name"));
      }
      change.remove("uid");
      merge(s.users.get(who), change);
      return o("user", member(s, f, who));
    });
    on("user/config", (s, r) -> {
      String uid = me(s, r);
      Family f = fam(s, r, uid);
      JsonObject d = o("tim", o("sdk_app_id", "1400000000", "identifier", uid, "user_sig", "sig_" + uid),
          "txg", o("access_id", "2100000000", "access_key", "key_" + uid),
          "service_rc", o("client_id", "rc_" + uid, "h5_url", "http://kid.example/h5/service/"));
      if (f != null && !f.robots.isEmpty()) {
        d.add("robot", s.robot(f.robots.get(0)));
      }
      return d;
    });
    on("user/is_family_admin", (s, r) -> {
      String uid = me(s, r);
      Family f = "1".equals(r.p("is_any_family")) ? s.familiesOf(uid).stream()
          .filter(x -> isAdmin(x, uid)).findFirst().orElse(fam(s, r, uid)) : fam(s, r, uid);
      boolean admin = f != null && isAdmin(f, uid);
      JsonObject d = o("is_family_admin", admin ? 1 : 0, "admin_fid", admin ? f.fid() : "",
          "admin_family_robot_count", admin ? f.robots.size() : 0);
      if (f != null && s.users.containsKey(f.admin)) {
        d.add("admin_user", member(s, f, f.admin));
      }
      return d;
    });
    on("user/admin_handover", (s, r) -> {
      String uid = me(s, r);
      Family f = famOrFail(s, r, uid);
      adminOnly(f, uid);
      String to = r.p("c_uid");
      failIf(to == null || !f.roles.containsKey(to) || "1".equals(s(f.roles.get(to), "role_id")), 100202, "no such member");
      failIf(to.equals(uid), 100106, "already the admin");
      f.admin = to;
      s.message(f, null, 105, s(s.users.get(to), "nick_name") + " is now the family admin", o(), to);
      return o("user", member(s, f, to));
    });
    on("family/quit", (s, r) -> {
      String uid = me(s, r);
      Family f = famOrFail(s, r, uid);
      failIf(isAdmin(f, uid) && f.roles.size() > 1, 100106, "hand the admin role over first");
      f.roles.remove(uid);
      s.message(f, uid, 102, s(s.users.get(uid), "nick_name") + " left the family", o(), uid);
      return null;
    });
    on("user/msg/stat", (s, r) -> o("msg_stat", o("unread_count", unread(s, me(s, r)))));
    on("user/msg/list", (s, r) -> msgList(s, me(s, r), r));
    on("user/msg/mark_read", (s, r) -> {
      s.messages.getOrDefault(me(s, r), new ArrayList<>()).forEach(m -> m.addProperty("is_read", 1));
      return null;
    });
    on("user/msg/delete", (s, r) -> {
      failIf(!s.messages.getOrDefault(me(s, r), new ArrayList<>()).removeIf(m -> s(m, "msg_id").equals(r.p("msg_id"))), 100401, "no such message");
      return null;
    });
    on("user/vcall/summary", (s, r) -> {
      String uid = me(s, r);
      int n = 0;
      for (JsonObject c : s.list("vcall")) {
        n += uid.equals(s(c, "called_uid")) && !"1".equals(s(c, "read")) && !c.has("answered") ? 1 : 0;
      }
      return o("vcall_summary", o("unread_count", n, "rsn", r.p("rsn", "")));
    });
    on("user/vcall/mark_read", (s, r) -> {
      String uid = me(s, r);
      s.list("vcall").stream().filter(c -> uid.equals(s(c, "called_uid"))).forEach(c -> c.addProperty("read", "1"));
      return null;
    });
    on("user/grow/summary", (s, r) -> {
      me(s, r);
      int n = (int) s.list("grow").stream().filter(g -> !"1".equals(s(g, "read"))).count();
      return o("growthSummary", o("unread_count", n));
    });
    on("/capi/v1/client/user/grow/mark_read", (s, r) -> {
      me(s, r);
      s.list("grow").forEach(g -> g.addProperty("read", "1"));
      return null;
    });
    on("user/grow/list", (s, r) -> {
      List<JsonObject> g = s.list("grow");
      int count = i(o("c", r.p("count")), "c", 20);
      return o("grow_list", arr(g.subList(Math.max(0, g.size() - count), g.size())));
    });

    // families, members, robots
    on("family/list", (s, r) -> {
      List<JsonElement> l = new ArrayList<>();
      s.familiesOf(me(s, r)).forEach(f -> l.add(o("family", f.info)));
      return o("family_list", arr(l));
    });
    H robotList = (s, r) -> {
      String uid = me(s, r);
      List<Family> fams = filtered(s, r, uid);
      JsonArray slots = robotSlots(s, fams, uid);
      return o("robot_list", slots, "is_family_in", s.familiesOf(uid).isEmpty() ? 0 : 1,
          "is_robot_in", slots.size() > 0 ? 1 : 0);
    };
    on("family/robot/list", robotList);
    on("/capi/v2/client/family/robot/list", (s, r) -> {
      String uid = me(s, r);
      List<JsonElement> l = new ArrayList<>();
      for (Family f : filtered(s, r, uid)) {
        l.add(o("family", f.info, "robot_list", robotSlots(s, java.util.Collections.singletonList(f), uid)));
      }
      return o("family_robot_list", arr(l));
    });
    on("family/robot/bind", (s, r) -> {
      JsonObject slot = bind(s, r, me(s, r), r.p("bind_code"), false);
      return o("family", slot.get("family"), "robot", slot.get("robot"), "result", "1");
    });
    on("family/robot/add", (s, r) -> {
      JsonObject slot = bind(s, r, me(s, r), r.p("bind_code"), true);
      return o("robot", slot.get("robot"), "result", "1");
    });
    H unbind = (s, r) -> {
      String uid = me(s, r);
      Family f = famOrFail(s, r, uid);
      adminOnly(f, uid);
      String rsn = rsn(r, f);
      failIf(!f.robots.remove(rsn), 100102, "no such robot in this family");
      f.info.addProperty("rsn", f.robots.isEmpty() ? "" : f.robots.get(0));
      merge(s.robot(rsn), o("fid", "", "uid", "", "bind_status", 0));
      s.message(f, uid, 103, "Robot " + rsn + " was unbound", o(), uid);
      return null;
    };
    on("family/robot/unbind", unbind);
    on("family/robot/delete", unbind);
    on("family/user/list", (s, r) -> {
      String uid = me(s, r);
      Family f = fam(s, r, uid);
      List<JsonElement> l = new ArrayList<>();
      boolean noChild = "exclude_child".equals(r.p("role_filter"));
      if (f != null) {
        for (Map.Entry<String, JsonObject> e : f.roles.entrySet()) {
          if (!(noChild && "1".equals(s(e.getValue(), "role_id"))) && s.users.containsKey(e.getKey())) {
            l.add(o("user", member(s, f, e.getKey())));
          }
        }
      }
      return o("user_list", arr(l));
    });
    on("family/user/add", (s, r) -> {
      String uid = me(s, r);
      Family f = famOrFail(s, r, uid);
      adminOnly(f, uid);
      JsonObject user = r.obj("user");
      String nuid = "U" + s.next();
      String roleId = s(user, "role_id") == null ? "999" : s(user, "role_id");
      for (JsonObject role : f.roles.values()) {
        failIf(!"999".equals(roleId) && roleId.equals(s(role, "role_id")), 100104, "this role is already taken in the family");
      }
      user.remove("role_id");
      String roleName = s(user, "role_name");
      user.remove("role_name");
      s.users.put(nuid, merge(o("uid", nuid, "avatar_url", "", "add_time", System.currentTimeMillis() / 1000), user));
      f.roles.put(nuid, o("role_id", roleId, "role_name", roleName == null ? "" : roleName));
      s.message(f, null, 101, s(user, "nick_name") + " was added to the family",
          o("role_id", roleId, "role_name", roleName), nuid);
      return o("user", member(s, f, nuid));
    });
    on("family/user/delete", (s, r) -> {
      String uid = me(s, r);
      Family f = famOrFail(s, r, uid);
      String who = r.p("c_uid");
      if (!uid.equals(who)) {
        adminOnly(f, uid);
      }
      failIf(who == null || f.roles.remove(who) == null, 100202, "no such member");
      s.message(f, null, 102, s(s.users.get(who), "nick_name") + " was removed from the family", o(), who);
      return null;
    });
    on("family/join_qrcode", (s, r) -> {
      Family f = famOrFail(s, r, me(s, r));
      failIf(f.robots.isEmpty(), 100102, "no robot in this family");
      String code = "J" + s.next();
      s.bindCodes.put(code, f.robots.get(0));
      String url = "http://kid.example/capi/v1/client/robot/bind_code?bind_code=" + code;
      return o("qrcode_url", "http://kid.example/img/qrcode_" + code + ".png", "qrcode_size", r.p("qrcode_size", "300"), "wx_resource",
          o("url", url, "title", "Join " + s(f.info, "family_name"), "bg_url", "http://kid.example/img/join_bg.png"), "bind_code", code);
    });
    // the address a robot's (or a family's) QR code holds; the app GETs what it scans
    on("robot/bind_code", (s, r) -> {
      String code = r.p("bind_code", r.p("code"));
      failIf(code == null, 100107, "missing bind_code");
      JsonObject robot = s.robot(s.bindCodes.computeIfAbsent(code, c -> "RKID" + c.toUpperCase(Locale.ROOT)));
      return o("bind_code", code, "robot", robot);
    });
    on("robot/bind_qrcode", (s, r) -> {
      me(s, r);
      String prepare = "P" + s.next();
      s.prepares.put(prepare, null);
      // the QR picture holds the prepare id and the app's (encrypted) network settings for the robot
      s.value("bind_qr").addProperty(prepare, "prepare_id=" + prepare + "&qrcode_ext=" + r.p("qrcode_ext", ""));
      return o("prepare_id", prepare, "qrcode_url", "http://kid.example/img/bindqr_" + prepare + ".png");
    });
    // prepared once the robot has read the QR code, joined the network and reported (Robot.readBindQr)
    on("robot/bind_prepare_status/long_polling", (s, r) -> {
      String code = s.prepares.get(r.p("prepare_id", ""));
      return o("prepare_status", code == null ? 0 : 1, "bind_code", code == null ? "" : code);
    });
    on("robot/child/list", (s, r) -> {
      Family f = fam(s, r, me(s, r));
      List<JsonElement> l = new ArrayList<>();
      if (f != null) {
        f.roles.forEach((u, role) -> {
          if ("1".equals(s(role, "role_id"))) {
            l.add(o("child", member(s, f, u)));
          }
        });
      }
      return o("child_list", arr(l));
    });
    on("child/profile/modify", (s, r) -> {
      String uid = me(s, r);
      Family f = famOrFail(s, r, uid);
      JsonObject child = r.obj("child");
      String cuid = r.p("c_uid", s(child, "uid"));
      if (cuid == null || !f.roles.containsKey(cuid)) {
        JsonObject existing = childOf(s, f);
        cuid = existing != null ? s(existing, "uid") : "C" + s.next();
      }
      if (!f.roles.containsKey(cuid)) {
        s.users.put(cuid, o("uid", cuid));
        f.roles.put(cuid, o("role_id", "1", "role_name", "child"));
      }
      child.remove("uid");
      merge(s.users.get(cuid), child);
      return o("child", member(s, f, cuid));
    });

    // robot settings and commands
    H config = (s, r) -> {
      String uid = me(s, r);
      Family f = fam(s, r, uid);
      String rsn = rsn(r, f);
      failIf(f == null || !f.robots.contains(rsn), 100102, "no such robot in your families");
      JsonObject all = s.config(rsn);
      String type = r.p("cf_type", "parent");
      if (r.path.endsWith("/modify")) {
        JsonObject change = r.obj("cf_data");
        if (!all.has(type)) {
          all.add(type, new JsonObject());
        }
        merge(all.getAsJsonObject(type), change);
        s.robotCommands.add(o("rsn", rsn, "cmd", "config", "data", o(type, change), "msg_id", "M" + s.next()));
      }
      return o("config", o(type, all.get(type)));
    };
    on("/capi/v1/client/robot/config", config);
    on("/capi/v1/client/robot/config/modify", config);
    on("robot/work", (s, r) -> {
      String uid = me(s, r);
      String rsn = rsn(r, fam(s, r, uid));
      List<JsonElement> work = new ArrayList<>();
      work.add(o("work_data", o("work", "noop", "content", o("name", "", "uid_list", new JsonArray()), "start_time", "0", "update_time", "0")));
      for (JsonObject c : s.robotCommands) {
        if (rsn.equals(s(c, "rsn")) && "play_content".equals(s(c, "cmd"))) {
          work.clear();
          JsonElement d = c.get("data");
          JsonObject first = StubServer.J.asObj(d.isJsonArray() && d.getAsJsonArray().size() > 0 ? d.getAsJsonArray().get(0) : d);
          String name = s(first, "title") != null ? s(first, "title") : s(first, "cid") != null ? s(first, "cid") : d.toString();
          work.add(o("work_data", o("work", "play_music", "content", o("name", name, "uid_list", one(new JsonPrimitive(s(c, "uid")))),
              "start_time", s(c, "time"), "update_time", s(c, "time"))));
        }
      }
      if (s.value("robot_work").has("work_list")) {
        // what the robot last reported doing by itself (Robot.work)
        return o("is_change", "1", "hb_interval", "30", "work_list", s.value("robot_work").get("work_list"));
      }
      return o("is_change", "1", "hb_interval", "30", "work_list", arr(work));
    });
    H command = (s, r) -> {
      String uid = me(s, r);
      String rsn = rsn(r, fam(s, r, uid));
      String cmd = r.path.contains("play_content") ? "play_content"
          : r.path.contains("screen_capture") ? "screen_capture" : "sync_data";
      JsonElement data = cmd.equals("play_content") ? StubServer.J.parse(r.p("content_list"))
          : cmd.equals("screen_capture") ? new JsonPrimitive(r.p("cext", ""))
          : o("sync_robot", r.p("sync_robot", ""), "data", StubServer.J.parse(r.p("data")));
      String id = "M" + s.next();
      if (cmd.equals("screen_capture")) {
        Robot.captured(id);
      } else if (cmd.equals("play_content")) {
        OrionApi.plays(s, rsn, data, 0);
      }
      s.robotCommands.add(o("rsn", rsn, "cmd", cmd, "data", data, "msg_id", id, "uid", uid,
          "time", String.valueOf(System.currentTimeMillis() / 1000)));
      return o("msg_id", id, "msg_type", 0, "title", cmd, "pub_time", String.valueOf(System.currentTimeMillis() / 1000),
          "sync_data", new JsonArray(), "sync_data_list", new JsonArray());
    };
    on("robot/play_content/cmd", command);
    on("/capi/v1/client/robot/screen_capture/cmd", command);
    on("/capi/v1/client/robot/sync_data", command);

    // time table (habits); the server names a habit by its type, as the app's reminder form does
    H habits = (s, r) -> {
      String uid = me(s, r);
      String rsn = rsn(r, fam(s, r, uid));
      List<JsonObject> l = s.habits.computeIfAbsent(rsn, k -> new ArrayList<>());
      String op = r.path.substring(r.path.lastIndexOf('/') + 1);
      if (op.equals("create")) {
        l.clear();
        JsonElement setting = StubServer.J.parse(r.p("habit_setting"));
        JsonArray items = setting.isJsonArray() ? setting.getAsJsonArray()
            : setting.getAsJsonObject().has("habit_list") ? setting.getAsJsonObject().getAsJsonArray("habit_list") : new JsonArray();
        for (JsonElement e : items) {
          JsonObject h = e.isJsonObject() && e.getAsJsonObject().has("habit") ? e.getAsJsonObject().getAsJsonObject("habit") : StubServer.J.asObj(e);
          l.add(merge(o("habit_id", "H" + s.next(), "title", HABIT_TITLES.get(s(h, "habit_type"))), h));
        }
      } else if (op.equals("add")) {
        JsonObject h = r.obj("habit");
        int ctype = i(h, "habit_ctype", 0);
        l.add(merge(o("habit_id", "H" + s.next(), "title", HABIT_TITLES.get(s(h, "habit_type")), "content_title",
            ctype >= 1 && ctype <= STUDY_CONTENTS.size() ? STUDY_CONTENTS.get(ctype - 1) : null), h));
      } else if (op.equals("delete") || op.equals("modify")) {
        Iterator<JsonObject> it = l.iterator();
        boolean found = false;
        while (it.hasNext()) {
          JsonObject h = it.next();
          if (s(h, "habit_id").equals(r.p("habit_id"))) {
            found = true;
            if (op.equals("delete")) {
              it.remove();
            } else {
              JsonObject change = r.obj("habit");
              change.remove("habit_id");
              merge(h, change);
            }
          }
        }
        failIf(!found, 100501, "no such habit");
      }
      List<JsonElement> out = new ArrayList<>();
      int count = i(o("c", r.p("count")), "c", l.size());
      for (JsonObject h : l.subList(0, Math.min(count, l.size()))) {
        out.add(o("habit", h));
      }
      return o("habit_list", arr(out));
    };
    for (String op : new String[]{"list", "create", "add", "delete", "modify"}) {
      on("/capi/v1/client/child/habit/" + op, habits);
    }

    // calendar
    on("ical/day/list", KidApi::icalDays);
    on("ical/class/add", (s, r) -> icalAdd(s, r, true));
    on("ical/remind/add", (s, r) -> icalAdd(s, r, false));
    on("ical/class/modify", (s, r) -> icalWrite(s, r, icalFind(s, r), true));
    on("ical/remind/modify", (s, r) -> icalWrite(s, r, icalFind(s, r), false));
    on("ical/class/delete", KidApi::icalDelete);
    on("ical/remind/delete", KidApi::icalDelete);
    on("/capi/v1/client/ical/summary", (s, r) -> {
      List<JsonObject> l = ical(s, r);
      long lessons = l.stream().filter(e -> i(e, "ical_type", 0) == 2).count();
      return o("ical_summary", o("class_count", String.valueOf(lessons),
          "remind_count", String.valueOf(l.size() - lessons), "ical_count", String.valueOf(l.size())));
    });

    // pay: orders are recorded, none is ever paid
    on("/capi/v1/client/pay/ov/order/add", (s, r) -> {
      JsonObject order = o("order_no", r.p("order_id", "O" + s.next()), "skill_id", r.p("order_src", ""),
          "status", "unpaid", "subject", r.p("order_content_list", ""), "detail", r.p("order_fee", ""),
          "client_id", s.tokens.getOrDefault(r.p("token", ""), ""), "create_dt", String.valueOf(System.currentTimeMillis() / 1000));
      s.orders.add(order);
      return o("order", order);
    });
    on("/capi/v1/client/pay/ov/order/success/list", (s, r) -> o("order_list", new JsonArray()));

    // app upgrade and maintenance: the installed version is the newest
    on("/capi/v1/client/upgrade/check", (s, r) -> o("check_ret", 0, "version", r.p("appv", ""), "changelog", ""));
    on("/capi/v1/client/service/rc/token", (s, r) -> o("access_token", "rc" + s.next(), "expires_in", 7200));
    // remote config (cube.example/api/config): the version published (none at first), no notice running
    on("/api/config", (s, r) -> {
      throw new Raw(o("mobile_upgrade", Releases.mobileUpgrade(),
          "little_helper_config", o("startTime", "0", "endTime", "0", "id", "", "title", "", "url", "", "img_notice", ""),
          "curriculum_config", o("duration", "1800", "weekList", "1,2,3,4,5", "startTime", "1140,1170")));
    });

    // video calls (vapi): a call's state follows the requests made for it
    for (String op : new String[]{"invite", "ringing", "answer", "connect", "heartbeat", "disconnect"}) {
      on("/vapi/v1/conf/" + op, (s, r) -> {
        String uid = me(s, r);
        String id = r.p("call_id");
        JsonObject call = null;
        for (JsonObject c : s.list("vcall")) {
          if (s(c, "call_id").equals(id)) {
            call = c;
          }
        }
        if (call == null) {
          failIf(!op.equals("invite"), 100601, "no such call");
          call = o("call_id", id == null ? "V" + s.next() : id, "caller_uid", uid,
              "called_uid", r.p("called_uid", ""), "invite_type", r.p("invite_type", ""));
          s.list("vcall").add(call);
        }
        call.addProperty("status", op);
        if (op.equals("answer") || op.equals("connect")) {
          call.addProperty("answered", "1");
        }
        if (r.p("reason") != null) {
          call.addProperty("reason", r.p("reason"));
        }
        // the robot's side: it rings and answers once the phone holds the invite's reply
        // (a call: the phone's ringing request; monitoring: after the invite)
        if (uid.equals(s(call, "caller_uid")) && (op.equals("ringing")
            || op.equals("invite") && "rvms".equals(s(call, "invite_type")))) {
          Robot.invited(call);
        }
        return o("call_id", s(call, "call_id"), "status", op, "hb_interval", "10",
            "tav", Robot.tav(s(call, "call_id")));
      });
    }
    Catalog.routes();
  }
}
