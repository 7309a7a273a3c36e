/*
 * Stand-in server state (part of the server stand-in, see StubServer): everything the app has
 * written through the stand-in, in memory, as the JSON the app sends and reads. Public so that a
 * test can read what a job wrote, or set up a signed-in user before the job runs.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stub.server.StubServer.J.o;
import static stub.server.StubServer.J.s;

public final class State {
  /** uid -> profile (FamilyMember fields: uid, nick_name, mobile, avatar_url...). */
  public final Map<String, JsonObject> users = new LinkedHashMap<>();
  /** login token -> uid. */
  public final Map<String, String> tokens = new LinkedHashMap<>();
  /** mobile -> the SMS code last sent to it. */
  public final Map<String, String> smsCodes = new LinkedHashMap<>();
  public final Map<String, Family> families = new LinkedHashMap<>();
  /** rsn -> robot (FamilyRobot fields). */
  public final Map<String, JsonObject> robots = new LinkedHashMap<>();
  /** rsn -> {"parent": {...}, "voice": {...}}: the robot settings by cf_type. */
  public final Map<String, JsonObject> robotConfigs = new LinkedHashMap<>();
  /** rsn -> habits (time table entries), each with its habit_id. */
  public final Map<String, List<JsonObject>> habits = new LinkedHashMap<>();
  /** fid -> calendar entries (CalendarSlot fields: ical_id, ical_type, title, wday_list...). */
  public final Map<String, List<JsonObject>> calendar = new LinkedHashMap<>();
  /** uid -> messages for that user (Message fields), newest last. */
  public final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
  /** Commands sent to robots and speakers: {"rsn", "cmd", "data", "msg_id"}. */
  public final List<JsonObject> robotCommands = new ArrayList<>();
  /** Orders the app reported; none is ever paid. */
  public final List<JsonObject> orders = new ArrayList<>();
  /** bind code -> rsn of the robot that shows it. */
  public final Map<String, String> bindCodes = new LinkedHashMap<>();
  /** QR prepare id -> bind code. */
  public final Map<String, String> prepares = new LinkedHashMap<>();
  /** Voice-assistant SDK lists by name (alarms, commands, wake_words, speakers, history...). */
  public final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
  /** Voice-assistant SDK single values by name (not_disturb, cellphone, traffic...). */
  public final Map<String, JsonObject> values = new LinkedHashMap<>();
  /** QQ access token -> {"openid", "expires_at"} (ms): what QQ issued to users who agreed to sign in. */
  public final Map<String, JsonObject> qqTokens = new LinkedHashMap<>();
  private int seq = 1000;
  private final Random random = new Random();

  /** A family: its info (FamilyBean fields), admin, members with their roles, and robots. */
  public static final class Family {
    public final JsonObject info;
    public String admin;
    /** uid -> {"role_id", "role_name", "add_time"}; children have role_id "1". */
    public final Map<String, JsonObject> roles = new LinkedHashMap<>();
    public final List<String> robots = new ArrayList<>();

    Family(JsonObject info) {
      this.info = info;
    }

    public String fid() {
      return s(info, "fid");
    }
  }

  public synchronized int next() {
    return ++seq;
  }

  String code(int digits) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < digits; i++) {
      b.append(random.nextInt(10));
    }
    return b.toString();
  }

  public List<JsonObject> list(String name) {
    return lists.computeIfAbsent(name, k -> new ArrayList<>());
  }

  public JsonObject value(String name) {
    return values.computeIfAbsent(name, k -> new JsonObject());
  }

  /** Signs in (or creates) the user that a WeChat ("1") or other third-party code names. */
  public String signIn(String authType, String code) {
    String uid = ("1".equals(authType) ? "wx_" : "t" + authType + "_") + code.replaceAll("[^A-Za-z0-9_-]", "");
    JsonObject user = users.get(uid);
    if (user == null) {
      user = o("uid", uid, "nick_name", code, "avatar_url", "", "mobile", "", "gender", "0",
          "add_time", System.currentTimeMillis() / 1000, "xiaowei_bind_status", 0);
      users.put(uid, user);
    }
    String token = "tk" + next() + "_" + uid;
    tokens.put(token, uid);
    return token;
  }

  /**
   * QQ's answer when name agrees, in QQ, to sign in to this app: {"access_token", "openid",
   * "expires_in"} (seconds), the token kept as issued to that openid.
   */
  public synchronized JsonObject qqAuthorize(String name) {
    String openid = "QQ_" + name.replaceAll("[^A-Za-z0-9_-]", "");
    String token = "qq" + next() + code(8);
    long expiresIn = 7776000;
    qqTokens.put(token, o("openid", openid, "expires_at", System.currentTimeMillis() + expiresIn * 1000));
    return o("access_token", token, "openid", openid, "expires_in", String.valueOf(expiresIn));
  }

  /** Whether QQ issued this access token to this openid, and it has not expired. */
  synchronized boolean qqValid(String token, String openid) {
    JsonObject issued = qqTokens.get(token);
    return issued != null && openid.equals(s(issued, "openid"))
        && issued.get("expires_at").getAsLong() > System.currentTimeMillis();
  }

  /** Signs in name (as WeChat) with a new robot in a new family: returns {token, uid, fid, rsn}. */
  public synchronized String[] seedFamily(String name) {
    String token = signIn("1", name);
    String uid = tokens.get(token);
    StubServer.Req r = new StubServer.Req("GET", "kid.example", "/seed", "");
    r.params.put("user", "{\"role_id\":\"102\",\"role_name\":\"mom\"}");
    r.params.put("child", "{\"nick_name\":\"Kid\",\"gender\":\"1\"}");
    JsonObject slot = KidApi.bind(this, r, uid, "SEED" + next(), false);
    return new String[]{token, uid, s(slot.getAsJsonObject("family"), "fid"), s(slot.getAsJsonObject("robot"), "rsn")};
  }

  /**
   * Another phone: name signs in (as WeChat) and scans a family's join QR code (its bind code),
   * joining that family as a member; returns the new member's uid.
   */
  public synchronized String joinByCode(String name, String code) {
    String uid = tokens.get(signIn("1", name));
    StubServer.Req r = new StubServer.Req("GET", "kid.example", "/join", "");
    r.params.put("user", "{\"role_id\":\"999\",\"role_name\":\"" + name + "\"}");
    KidApi.bind(this, r, uid, code, false);
    return uid;
  }

  /** The user's families, oldest first. */
  public List<Family> familiesOf(String uid) {
    List<Family> out = new ArrayList<>();
    for (Family f : families.values()) {
      if (f.roles.containsKey(uid)) {
        out.add(f);
      }
    }
    return out;
  }

  Family newFamily(String adminUid, String name) {
    String fid = "F" + next();
    Family f = new Family(o("fid", fid, "family_name", name, "avatar_url", "", "rsn", "",
        "is_default", familiesOf(adminUid).isEmpty() ? "1" : "0"));
    f.admin = adminUid;
    families.put(fid, f);
    return f;
  }

  /** The robot for rsn, made when first named (as if it had just been switched on). */
  public JsonObject robot(String rsn) {
    return robots.computeIfAbsent(rsn, k -> o("rsn", k, "robot_name", "Robot " + k,
        "avatar_url", "", "bind_time", 0, "bind_status", 0, "tim_rsn", "tim_" + k,
        "tim_rdid", "grp_" + k, "fid", "", "uid", ""));
  }

  /** The robot's settings by cf_type, starting from the robot's factory values. */
  public JsonObject config(String rsn) {
    return robotConfigs.computeIfAbsent(rsn, k -> o(
        "parent", o("enable_eyecare", "1", "eyecare_use_time", 1200, "eyecare_lock_time", 2700,
            "enable_distance", "1", "enable_sleep", "1", "sleep_start_time", 79200,
            "sleep_end_time", 25200, "enable_gamelimit", 1, "gamelimit_time", 2400,
            "enable_chat_recom", "1", "enable_screensaver", "0", "admin_password", ""),
        "voice", o("rsn", k)));
  }

  void message(Family f, String exceptUid, int type, String title, JsonObject data, String aboutUid) {
    for (String uid : f.roles.keySet()) {
      if (uid.equals(exceptUid) || "1".equals(s(f.roles.get(uid), "role_id"))) {
        continue;
      }
      messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(o("msg_id", "M" + next(),
          "msg_type", type, "msg_data", data, "pub_time", String.valueOf(System.currentTimeMillis() / 1000),
          "is_read", 0, "title", title, "icon_url", "", "about_uid", aboutUid, "fid", f.fid()));
    }
  }

  static JsonArray one(com.google.gson.JsonElement e) {
    JsonArray a = new JsonArray();
    a.add(e);
    return a;
  }

  static JsonArray arr(Iterable<? extends com.google.gson.JsonElement> items) {
    JsonArray a = new JsonArray();
    for (com.google.gson.JsonElement e : items) {
      a.add(e);
    }
    return a;
  }
}
