/*
 * Stand-in for the voice-assistant SDK's servers (part of the server stand-in, see StubServer):
 * the interface intents posted to /app/invoke and /intent/invoke (speakers, history, skills,
 * alarms, commands, wake words, phone numbers, voice prints, orders...), the user center
 * (/oauth2, /account, /ucenter), the content and search paths and the smart-home paths, each in the
 * envelope its callback parses: {"code":"200","desc":...,"data":...,"skillData":...} for intents,
 * {"err":0,"code":200,"data":...} for content and smart home. SDK bean fields are sent both in
 * snake_case and camelCase, so each bean finds its own spelling.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.StubServer.Fail;
import stub.server.StubServer.J;
import stub.server.StubServer.Req;

import static stub.server.State.arr;
import static stub.server.State.one;
import static stub.server.StubServer.J.i;
import static stub.server.StubServer.J.merge;
import static stub.server.StubServer.J.o;
import static stub.server.StubServer.failIf;
import static stub.server.StubServer.J.s;

/**
 * Handlers are keyed by intent name or request path and registered in the static blocks; they read
 * the request and mutate the shared State (its named lists and values, queued robot commands,
 * orders, SMS codes), so later calls see earlier changes. invoke takes only the first intent of
 * the posted array and normalizes its name by lowercasing and dropping non-alphanumerics, so
 * "Mobile-Register" finds the handler for "mobile_register". answer tries the whole path, then
 * each suffix starting at a later slash, so "/v1/oauth2/token" reaches "/oauth2/token"; unmatched
 * SmartHome or Speaker paths fall to HOME. Each result gets camelCase twins added and is lifted
 * into its envelope, and a Fail thrown by a handler becomes that envelope's error code and
 * message.
 */
final class OrionApi {
  private static final Map<String, KidApi.H> INTENTS = new HashMap<>();
  private static final Map<String, KidApi.H> PATHS = new HashMap<>();
  private static KidApi.H HOME;
  /** Fields of OvsBean itself: never copied from data to the top of the envelope. */
  private static final Set<String> ENVELOPE = new HashSet<>(Arrays.asList("code", "data", "desc", "domain",
      "english_domain", "intent", "sid", "text", "answer", "skillData", "skill_data", "err", "msg", "message"));

  private OrionApi() {
  }

  static String key(String name) {
    return name == null ? "" : name.toLowerCase().replaceAll("[^a-z0-9]", "");
  }

  static void on(KidApi.H h, String... intents) {
    for (String n : intents) {
      INTENTS.put(key(n), h);
    }
  }

  /** An interface intent: {"intent": "[{domain, intent, slots: [...]}]", "params", "sign"...}. */
  static String invoke(State s, Req r) {
    JsonElement intents = J.parse(r.p("intent"));
    JsonObject first = J.asObj(intents.isJsonArray() && intents.getAsJsonArray().size() > 0
        ? intents.getAsJsonArray().get(0) : intents);
    r.intent = s(first, "intent");
    JsonElement slots = first.get("slots");
    if (slots != null && slots.isJsonArray()) {
      JsonArray a = slots.getAsJsonArray();
      r.slots = a;
      r.slot = a.size() > 0 ? J.asObj(a.get(0)) : new JsonObject();
    }
    JsonObject params = J.asObj(J.parse(r.p("params")));
    r.params.putIfAbsent("union_access_token", s(params, "union_access_token"));
    KidApi.H h = INTENTS.get(key(r.intent));
    JsonObject env = o("code", "200", "desc", "success", "sid", r.p("sid", ""), "intent", r.intent,
        "domain", s(first, "domain"));
    try {
      JsonElement data = h == null ? null : h.h(s, r);
      if (h == null) {
        StubServer.log("no answer for intent " + r.intent + " " + r.slot);
        env.addProperty("code", "404");
        env.addProperty("desc", "unknown intent " + r.intent);
      } else if (data != null) {
        env.add("skillData", lift(env, twins(data)));
      }
    } catch (Fail f) {
      env.addProperty("code", String.valueOf(f.code));
      env.addProperty("desc", f.getMessage());
      env.add("skillData", o("code", String.valueOf(f.code), "desc", f.getMessage()));
    }
    return env.toString();
  }

  /** A user-center, content, search or smart-home path, or null when none matches. */
  static String answer(State s, Req r) {
    String path = r.path;
    if (path.startsWith("/capi/") || path.startsWith("/vapi/")) {
      return null;
    }
    KidApi.H h = null;
    for (int cut = 0; h == null && cut >= 0; cut = path.indexOf('/', cut + 1)) {
      h = PATHS.get(path.substring(cut));
    }
    if (h == null && (path.contains("/SmartHome/") || path.contains("/Speaker/"))) {
      h = HOME;
    }
    if (h == null) {
      return null;
    }
    try {
      JsonObject env = o("err", 0, "code", 200, "msg", "success", "desc", "success", "message", "success");
      lift(env, twins(h.h(s, r)));
      return env.toString();
    } catch (Fail f) {
      return o("err", 1, "code", f.code, "msg", f.getMessage(), "desc", f.getMessage(), "message", f.getMessage()).toString();
    }
  }

  /**
   * Puts data into env as "data", and its fields at the top too (for callbacks that parse the
   * whole body as the bean), save those the envelope itself has.
   */
  static JsonElement lift(JsonObject env, JsonElement data) {
    env.add("data", data);
    if (data != null && data.isJsonObject()) {
      data.getAsJsonObject().entrySet().stream().filter(e -> !ENVELOPE.contains(e.getKey()))
          .forEach(e -> env.add(e.getKey(), e.getValue()));
    }
    return data;
  }

  /** Adds each snake_case field's camelCase twin (beans differ in how they spell their fields). */
  static JsonElement twins(JsonElement e) {
    if (e == null) {
      return null;
    }
    if (e.isJsonArray()) {
      JsonArray out = new JsonArray();
      e.getAsJsonArray().forEach(x -> out.add(twins(x)));
      return out;
    }
    if (!e.isJsonObject()) {
      return e;
    }
    JsonObject out = new JsonObject();
    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
      JsonElement v = twins(f.getValue());
      out.add(f.getKey(), v);
      String k = f.getKey();
      String twin = k.contains("_") && !k.startsWith("_") ? camel(k) : k;
      if (!twin.equals(k) && !e.getAsJsonObject().has(twin)) {
        out.add(twin, v);
      }
    }
    return out;
  }

  static String camel(String k) {
    StringBuilder b = new StringBuilder();
    boolean up = false;
    for (char c : k.toCharArray()) {
      if (c == '_') {
        up = true;
      } else {
        b.append(up ? Character.toUpperCase(c) : c);
        up = false;
      }
    }
    return b.toString();
  }

  // ---------------------------------------------------------------- helpers

  static JsonObject find(List<JsonObject> list, String idKey, String id) {
    for (JsonObject o : list) {
      if (id != null && id.equals(s(o, idKey))) {
        return o;
      }
    }
    throw new Fail(404, "no such item " + id);
  }

  /** The slot's value under key, or the first string slot value. */
  static String slot(Req r, String key) {
    String v = s(r.slot, key);
    return v == null ? "" : v;
  }

  static JsonObject slotCopy(Req r) {
    return r.slot.deepCopy();
  }

  static void command(State s, Req r, String target, JsonElement data) {
    s.robotCommands.add(o("rsn", target, "cmd", r.intent, "data", data, "msg_id", "M" + s.next(),
        "time", String.valueOf(System.currentTimeMillis() / 1000)));
  }

  /** A history entry for something the speaker was asked to do. */
  static void history(State s, String text, String domain, String answer) {
    String id = String.valueOf(s.next());
    s.list("history").add(o("historyId", id, "createDt", System.currentTimeMillis() / 1000,
        "request", o("text", text, "domain", domain, "intent", domain), "response", o("text", answer),
        "card", o("text", answer), "needCorrect", false));
  }

  /**
   * What the child asked the robot before the app was opened (its voice service keeps it), set on
   * the first read of the history: its greeting (the SDK's hi card: alarms, notes, device intro),
   * then each card's button leads into the SDK's alarm, command or skill page.
   */
  static void robotHeard(State s) {
    if (s.values.containsKey("robot_heard")) {
      return;
    }
    s.value("robot_heard");
    history(s, null, "hi", "Hello, what can I do for you?"); // the robot's greeting, its first words
    // one card for each other link kind the SDK opens: request|domain|answer|title|button|link
    for (String card : new String[] {"I need an alarm|alarm|When should it ring|New alarm|Add an alarm|ovs://mine/newalarm",
        "Wake me at six|alarm|Which day|Set alarm|Set an alarm|ovs://alarm/setalarm",
        "Where is my parcel|delivery|No parcels yet|Parcels|Open parcels|ovs://skill/delivery",
        "Play my station|station|Your station is empty|Private station|Open station|ovs://skill/privatestation",
        "Tell me about parcels|delivery|Bind a phone first|Parcel phone|Bind parcel phone|ovs://delivery/bindphone",
        "Show my parcels|delivery|Here are your parcels|Parcel list|Show parcel list|ovs://delivery/detail",
        "Find my phone|findmyphone|Calling your phone|Find my phone|Open find phone|ovs://skill/findmyphone",
        "Which phone do you call|findmyphone|No phone number set|Phone number|Set phone number|ovs://findmyphone/setphone",
        "Who am I|voiceprint|I don't know your voice yet|Voiceprint|Open voiceprint|ovs://voiceprint",
        "What can others say|command|See other people's commands|Command market|Open market|ovs://skill/aimarket"}) {
      String[] c = card.split("\\|");
      heard(s, c[0], c[1], c[2], c[3], c[4], c[5]);
    }
    heard(s, "Wake me up at seven", "alarm", "Alarm set for 07:00", "My alarms", "Open alarms", "ovs://mine/alarm");
    heard(s, "What can you do", "command", "Here is what I can do", "Voice commands", "Open commands", "ovs://skill/ai");
    heard(s, "Tell a bedtime story", "story", "Once upon a time", "Bedtime stories", "Open skill", "ovs://skill/saybed");
  }

  static void heard(State s, String text, String domain, String answer, String title, String button, String link) {
    history(s, text, domain, answer);
    JsonObject entry = s.list("history").get(s.list("history").size() - 1);
    entry.getAsJsonObject("card").add("ui", one(o("type", "VoiceRegistry", "text", answer, "attr", o("title", title,
        "subTitle", "", "image", "http://kid.example/img/card.png", "price", "0", "button", o("text", button, "link", link)))));
  }

  static JsonObject alarmOut(JsonObject a) {
    JsonObject out = a.deepCopy();
    JsonObject t = J.asObj(a.get("time"));
    out.addProperty("text", String.format("%02d:%02d", i(t, "hour", 0), i(t, "minute", 0)));
    return out;
  }

  /** Reminders (hammer_*) carry id, text, and time as text; alarms keep their time object. */
  static JsonElement hammer(Req r, JsonElement alarms) {
    if (!r.intent.startsWith("hammer")) {
      return alarms;
    }
    for (JsonElement e : alarms.isJsonArray() ? alarms.getAsJsonArray() : one(alarms)) {
      JsonObject a = e.getAsJsonObject();
      String time = s(a, "text");
      a.addProperty("id", i(a, "alarm_id", 0));
      a.addProperty("text", s(a, "event") != null ? s(a, "event") : time);
      a.addProperty("time", time);
      a.addProperty("week", a.has("week") ? a.get("week").toString() : "");
    }
    return alarms;
  }

  /** The wake-up songs the server offers; each is off (is_set 1) until a time is set for it (0). */
  static List<JsonObject> wakeUps(State s) {
    List<JsonObject> l = s.list("wakeups");
    for (int n = l.size() + 1; n <= 3; n++) {
      l.add(o("id", n, "alarm_id", 0, "text", "Morning song " + n, "desc", "Wakes the child with song " + n, "is_set", 1,
          "track_title", "Morning song " + n, "anchor_name", "Robot", "track_url", "http://kid.example/audio/wake" + n + ".mp3",
          "track_cover", "http://kid.example/img/wake" + n + ".png", "time", "", "date", ""));
    }
    return l;
  }

  /**
   * Smart-home skills (is_smarthome 1): one per way of signing in to a platform, by auth_type:
   * 4 a login form sent to the server, 1 a login form sent to the speaker over its socket.
   */
  /** A platform's devices appear once its account is signed in: a lamp and an infrared TV. */
  static void homeDevices(State s, String platform) {
    List<JsonObject> devices = s.list("home_devices");
    if (devices.stream().anyMatch(d -> platform.equals(s(d, "skill_platform_id")))) {
      return;
    }
    int lamp = s.next();
    int tv = s.next();
    devices.add(o("sh_id", lamp, "equip_id", "e" + lamp, "equip_name", "lamp", "equip_rename", "台灯",
        "sh_equip_type_id", "5", "equip_type_name", "灯", "is_online", 1, "config_done", 1, "remote_control", 0,
        "platform_id", 1, "skill_platform_id", platform));
    devices.add(o("sh_id", tv, "equip_id", "e" + tv, "equip_name", "ir-" + tv, "equip_rename", "红外设备" + tv,
        "sh_equip_type_id", "", "equip_type_name", "", "is_online", 1, "config_done", 0, "remote_control", 1,
        "platform_id", 1, "skill_platform_id", platform));
  }

  static JsonObject homeSkills() {
    List<JsonElement> skills = new ArrayList<>();
    skills.add(o("ovs_skill_id", 901, "skill_id", "901", "skill_name", "Home Hub", "auth_type", "4", "is_smarthome", 1,
        "ovs_platform_id", "orion.ovs.rsplatform.1234567890", "category_name", "Home", "skill_type", 0,
        "skill_icon_url", "http://kid.example/img/skill901.png", "skill_intro", "Lights and TV of Home Hub"));
    skills.add(o("ovs_skill_id", 902, "skill_id", "902", "skill_name", "Speaker Home", "auth_type", "1", "is_smarthome", 1,
        "ovs_platform_id", "orion.ovs.rsplatform.0904856678", "category_name", "Home", "skill_type", 0,
        "skill_icon_url", "http://kid.example/img/skill902.png", "skill_intro", "Devices the speaker signs in to"));
    return o("category_name", "Home", "data", arr(skills));
  }

  /** The skills with pages of their own, one of each skill_type the app registers for its platform (2); ids 500 + type. */
  static final Object[][] OWN = {{2, "Wake-up call"}, {9, "Find my phone"}, {12, "Parcel notices"}, {29, "EQ picks"},
      {30, "EQ for kids"}, {32, "Voice commands"}, {34, "QQ Music"}, {37, "Qingting FM"}, {38, "Ask freely"}};

  static JsonObject ownSkills(State s) {
    List<JsonElement> skills = new ArrayList<>();
    for (Object[] k : OWN) {
      int type = (Integer) k[0];
      skills.add(o("ovs_skill_id", 500 + type, "skill_id", String.valueOf(500 + type), "skill_type", type, "skill_name", k[1],
          "ovs_platform_id", "orion.ovs.rsplatform.0" + (500 + type), "category_name", "Phone", "data_index", skills.size(),
          "skill_icon_url", "http://kid.example/img/skill" + (500 + type) + ".png", "skill_tts_answer", ownState(s, type)));
    }
    return o("category_name", "Phone", "data", arr(skills));
  }

  /** The account signed in on that skill's platform page (QQ Music's: else its XiaoWei account), or null. */
  static String ownBound(State s, int type) {
    String link = s(s.value("platform_" + (500 + type) + "_orion.ovs.rsplatform.0" + (500 + type)), "third_uid");
    return link != null || type != 34 || i(s.value("xiaowei"), "bind_status", 0) != 1 ? link : "QQ";
  }

  /** What the user has set in each of those skills, as its line in the list. */
  static String ownState(State s, int type) {
    String bound = ownBound(s, type);
    String phone = s(s.value("phones"), type == 9 ? "find_phone" : "expost_phone");
    switch (type) {
      case 2:
        return wakeUps(s).stream().filter(w -> i(w, "is_set", 1) == 0).count() + " set";
      case 9:
      case 12:
        return phone == null ? "Not set" : phone;
      case 34:
      case 37:
        return bound == null ? "Not bound" : "Bound: " + bound;
      case 38:
        return "1".equals(s(s.value("ask_free"), "status")) ? "On" : "Off";
      default:
        return "Say: open " + type;
    }
  }

  static JsonObject homeSkillDetail(int id) {
    return o("skill_name", id == 901 ? "Home Hub" : "Speaker Home", "skill_intro", "Say: turn on the lamp",
        "skill_icon_url", "http://kid.example/img/skill" + id + ".png", "skill_type", 0, "category_name", "Home",
        "skill_sh_company", "Home Devices Inc.", "skill_sh_company_url", "",
        "skill_support_device_tips", "当前已支持：灯、电视、空调",
        "order_words", one(new JsonPrimitive("turn on the lamp")), "order_words_all", new JsonArray());
  }

  static JsonArray alarms(State s, String list) {
    List<JsonElement> out = new ArrayList<>();
    s.list(list).forEach(a -> out.add(alarmOut(a)));
    return arr(out);
  }

  static JsonObject speaker(State s, String deviceId) {
    for (JsonObject sp : speakers(s)) {
      if (deviceId.equals(s(sp, "speaker_device_id")) || deviceId.equals(s(sp, "speaker_id")) || deviceId.equals(s(sp, "sn"))) {
        return sp;
      }
    }
    throw new Fail(404, "no such speaker " + deviceId);
  }

  /** The speakers the app registered, plus every bound robot (the robot is the speaker). */
  static List<JsonObject> speakers(State s) {
    List<JsonObject> l = s.list("speakers");
    for (JsonObject robot : s.robots.values()) {
      String rsn = s(robot, "rsn");
      if (i(robot, "bind_status", 0) == 1 && l.stream().noneMatch(sp -> rsn.equals(s(sp, "sn")))) {
        l.add(o("speaker_id", rsn, "speaker_device_id", rsn, "name", s(robot, "robot_name"), "version", "1.9.0",
            "model", "kid-robot", "sn", rsn, "ssid", "", "imei", "", "os_version", "1"));
      }
    }
    return l;
  }

  /** The robot plays item i (round the list) of the content list it was sent: its status names the track. */
  static void plays(State s, String rsn, JsonElement list, int i) {
    JsonArray a = list.isJsonArray() ? list.getAsJsonArray() : one(list);
    int n = Math.floorMod(i, a.size());
    JsonObject c = J.asObj(a.get(n));
    JsonObject st = s.value("status_" + rsn);
    st.addProperty("action", "1");
    st.add("action_vod", o("track", s(c, "title"), "track_id", s(c, "cid"), "album_id", s(c, "album_id"),
        "source", s(c, "source"), "domain", s(J.asObj(J.parse(s(c, "ext"))), "domain"), "track_index", n));
  }

  /** The speaker's wake words; with none set, the factory word is in use. */
  static List<JsonObject> wakeWords(State s) {
    List<JsonObject> l = s.list("wake_words");
    if (l.isEmpty()) {
      l.add(o("id", s.next(), "wake_word", "hello robot", "wake_word_spelling", "hello robot", "status", "ENABLED", "type", "DEFAULT"));
    }
    return l;
  }

  /** The speaker takes each change at once: its transaction has succeeded. */
  static JsonObject wakeWordRsp(State s, JsonObject w) {
    w.addProperty("txid", s.next());
    return o("rst_code", 0, "rst_msg", "", "txid", i(w, "txid", 0), "expire_in", 30);
  }

  // ---------------------------------------------------------------- intents

  static {
    // phone and speakers
    on((s, r) -> {
      JsonObject mobile = s.value("mobile");
      if (!mobile.has("mobile_id")) {
        merge(mobile, o("mobile_id", "MB" + s.next(), "mobile_device_id", slot(r, "mobile_device_id")));
      }
      List<JsonObject> sp = speakers(s);
      JsonObject selected = s.value("selected_speaker");
      String speakerId = s(selected, "control_speaker_id") != null ? s(selected, "control_speaker_id")
          : sp.isEmpty() ? "" : s(sp.get(0), "speaker_id");
      String speakerDevice = s(selected, "control_speaker_device_id") != null ? s(selected, "control_speaker_device_id")
          : sp.isEmpty() ? "" : s(sp.get(0), "speaker_device_id");
      return o("code", "200", "data", o("mobile_id", s(mobile, "mobile_id"), "mobile_device_id",
          s(mobile, "mobile_device_id"), "control_speaker_id", speakerId, "control_speaker_device_id", speakerDevice));
    }, "mobile_register");
    on((s, r) -> {
      s.values.remove("mobile");
      s.values.remove("selected_speaker");
      return null;
    }, "account_logout");
    on((s, r) -> arr(speakers(s)), "account_speaker_list");
    on((s, r) -> {
      JsonObject in = slotCopy(r);
      String id = s(in, "speaker_device_id");
      JsonObject sp = null;
      for (JsonObject x : speakers(s)) {
        if (id != null && id.equals(s(x, "speaker_device_id"))) {
          sp = x;
        }
      }
      if (sp == null) {
        s.list("speakers").add(in);
      } else {
        merge(sp, in);
      }
      return null;
    }, "update_speaker_info");
    on((s, r) -> {
      merge(s.value("selected_speaker"), slotCopy(r));
      return s.value("selected_speaker");
    }, "update_selected_speaker");
    on((s, r) -> {
      String id = slot(r, "speaker_device_id");
      failIf(!s.list("speakers").removeIf(x -> id.equals(s(x, "speaker_device_id")) || id.equals(s(x, "speaker_id"))), 404, "no such speaker");
      return null;
    }, "account_speaker_delete");
    on((s, r) -> {
      String id = slot(r, "speaker_device_id");
      JsonObject st = merge(o("volume", "5", "action", "stop", "action_key", slot(r, "action_key"),
          "network_ok", true, "mic_open", true, "bluetooth_open", false, "action_vod", o()), s.value("status_" + id));
      return st;
    }, "account_speaker_status");
    on((s, r) -> {
      String id = slot(r, "speaker_device_id");
      JsonObject value = J.asObj(r.slot.get("value"));
      JsonObject st = s.value("status_" + id);
      String action = slot(r, "action");
      if (Arrays.asList("0", "1", "3").contains(action)) {
        // the robot's play state: paused, or playing (resumed, or a content it is sent)
        st.addProperty("action", "0".equals(action) ? "0" : "1");
      }
      st.addProperty("action_key", slot(r, "action_key"));
      if (value.has("volume")) {
        st.add("volume", value.get("volume"));
      }
      if ("4".equals(action) || "5".equals(action)) {
        JsonElement list = null;
        for (JsonObject c : s.robotCommands) {
          list = id.equals(s(c, "rsn")) && "play_content".equals(s(c, "cmd")) ? c.get("data") : list;
        }
        if (list != null) {
          plays(s, id, list, i(J.asObj(st.get("action_vod")), "track_index", 0) + ("4".equals(action) ? 1 : -1));
        }
      } else if ("3".equals(action) && (value.has("title") || value.has("track"))) {
        st.add("action_vod", value);
        history(s, "play " + (s(value, "title") != null ? s(value, "title") : s(value, "track")), s(value, "domain"), "OK");
      }
      command(s, r, id, slotCopy(r));
      StubServer.log("the robot " + id + " takes " + s(value, "intent") + ": " + ("1".equals(s(st, "action")) ? "playing " : "paused ")
          + s(J.asObj(st.get("action_vod")), "track") + ", volume " + s(st, "volume"));
      return o("action_key", slot(r, "action_key"));
    }, "inverse_control_action");
    on((s, r) -> {
      command(s, r, slot(r, "speaker_sn"), slotCopy(r));
      return null;
    }, "push_high_voice");
    on((s, r) -> o("bbs_url", "", "crash_switch", 0, "log_upload_4g", false, "popups", new JsonArray(),
        "feedbackEnable", true, "logEnable", false, "showSwitchControlButton", true,
        "voicepay_switch", o("voicepay_switch", "0", "voicepay_off_tips", "")), "on_start");
    on((s, r) -> o("id", 0, "title", "", "h5_link", ""), "account_speaker_upgrade");

    // skills and banners: a catalog that nothing writes
    on((s, r) -> {
      List<JsonElement> cats = new ArrayList<>();
      for (int c = 1; c <= 3; c++) {
        List<JsonElement> skills = new ArrayList<>();
        for (int n = 1; n <= 4; n++) {
          int id = c * 100 + n;
          skills.add(o("ovs_skill_id", id, "ovs_platform_id", 0, "skill_name", "Skill " + id, "category_name", "Category " + c,
              "data_index", n, "skill_icon_url", "http://kid.example/img/skill" + id + ".png", "skill_intro", "What skill " + id + " does",
              "skill_type", 0, "order_words", one(new JsonPrimitive("open skill " + id))));
        }
        cats.add(o("category_name", "Category " + c, "data", arr(skills)));
      }
      cats.add(0, homeSkills());
      cats.add(0, ownSkills(s));
      return arr(cats);
    }, "skill_list");
    on((s, r) -> o("banner", one(o("title", "New skills", "banner_id", 1,
        "pic", "http://kid.example/img/banner1.png", "link", "")), "skill_list", new JsonArray()), "skill_list_with_style");
    on((s, r) -> {
      int type = i(r.slot, "skill_type", 0);
      // a voice-history link names only the skill's type (no id on this platform): that type's skill, 500 + type
      int id = i(r.slot, "skill_id", i(r.slot, "ovs_skill_id", type > 0 ? 500 + type : 101));
      if (id > 900) {
        return one(homeSkillDetail(id));
      }
      return one(o("skill_name", Arrays.stream(OWN).filter(k -> 500 + (Integer) k[0] == id).map(k -> k[1]).findFirst().orElse(id == 536 ? "Private station" : "Skill " + id), "skill_intro", "What skill " + id + " does",
          "skill_icon_url", "http://kid.example/img/skill" + id + ".png", "skill_type", 0, "category_name", "Category " + id / 100,
          "order_words", one(new JsonPrimitive("open skill " + id)), "order_words_all", new JsonArray()));
    }, "skill_detail");
    on((s, r) -> one(o("banner_id", 1, "pic", "http://kid.example/img/banner1.png",
        "link", "", "title", "Banner " + slot(r, "tab"))), "get_banner_list");
    on((s, r) -> new JsonPrimitive("[]"), "sm_equip_list");
    on((s, r) -> {
      List<JsonElement> names = new ArrayList<>();
      s.list("renames").forEach(x -> names.add(x.get("equip_rename")));
      return o("common", arr(names), "extra", new JsonArray());
    }, "get_midea_allname");
    // paid skill content: every topic and session needs paying, none is paid
    on((s, r) -> o("topics", one(o("title", "Course " + J.str(r.slot.entrySet().isEmpty() ? null
        : r.slot.entrySet().iterator().next().getValue()), "topic_pay", 0, "price", "9.90", "productNo", "P" + s.next(),
        "sessions", arr(Arrays.asList(o("type", 2, "title", "Lesson 1", "duration", 600, "need_to_pay", "0"),
            o("type", 2, "title", "Lesson 2", "duration", 600, "need_to_pay", "1"), o("type", 3, "title", "Buy")))))),
        "get_skill_eq_detail");
    on((s, r) -> {
      JsonObject order = o("orderNo", "ORD" + s.next(), "subject", "Course", "amount", "9.90", "status", 0, "canClick", true,
          "payClientId", "", "payAccessToken", "", "pictures", new JsonArray());
      s.orders.add(merge(order.deepCopy(), slotCopy(r)));
      return o("order", order);
    }, "get_skill_eq_order_detail");

    // history
    on((s, r) -> {
      robotHeard(s);
      List<JsonObject> h = s.list("history");
      int num = Math.max(1, i(r.slot, "num", 20));
      int offset = i(r.slot, "offset", 0);
      List<JsonElement> items = new ArrayList<>();
      for (int k = h.size() - 1 - offset; k >= 0 && items.size() < num; k--) {
        items.add(h.get(k));
      }
      return o("items", arr(items), "timeline", System.currentTimeMillis() / 1000, "count", items.size(),
          "more", h.size() > offset + items.size());
    }, "query_history");
    on((s, r) -> {
      merge(find(s.list("history"), "historyId", slot(r, "history_id")), o("feedback", slot(r, "feedback"), "feedback_type", slot(r, "type")));
      return null;
    }, "feedback_history");
    on((s, r) -> {
      s.list("feedback").add(slotCopy(r));
      return null;
    }, "feedback");
    on((s, r) -> {
      s.list("feedback").add(slotCopy(r));
      return o("result", true);
    }, "music_feedback");
    on((s, r) -> o("recommand", new JsonArray(), "vedio_file", ""), "hi_recommand");
    on((s, r) -> find(s.list("history"), "historyId", slot(r, "history_id")), "get_history_to_order");
    on((s, r) -> {
      return o("put_url", "http://kid.example/upload/" + slot(r, "object_key"), "object_key", slot(r, "object_key"));
    }, "get_s3_put_url");

    // collections (music, fm)
    on((s, r) -> {
      String type = slot(r, "source_type");
      List<JsonElement> l = new ArrayList<>();
      s.list("collections").stream().filter(c -> type.isEmpty() || type.equals(s(c, "source_type"))).forEach(l::add);
      return o("list", arr(l), "music_list", arr(l), "page", slot(r, "page"), "total", l.size());
    }, "get_collection");
    on((s, r) -> {
      List<String> ids = Arrays.asList(slot(r, "id").split(","));
      s.list("collections").removeIf(c -> ids.contains(s(c, "id")) || ids.contains(s(c, "track_id")));
      return new JsonPrimitive(true);
    }, "del_collection");
    KidApi.H addCollect = (s, r) -> {
      JsonObject c = slotCopy(r);
      String type = r.intent.contains("fm") ? "fm" : "music";
      s.list("collections").removeIf(x -> slot(r, "track_id").equals(s(x, "track_id")));
      s.list("collections").add(merge(c, o("id", slot(r, "track_id"), "source_type", type, "sound_name", slot(r, "title"),
          "album_name", slot(r, "album"), "artist_name", slot(r, "artist"), "selectable", true)));
      return o("code", 200, "msg", "collected");
    };
    on(addCollect, "hammer_music_add_collection", "hammer_fm_add_collection");
    KidApi.H delCollect = (s, r) -> {
      List<String> ids = Arrays.asList(slot(r, "track_id").split(","));
      s.list("collections").removeIf(c -> ids.contains(s(c, "track_id")));
      return o("code", 200, "msg", "removed");
    };
    on(delCollect, "hammer_music_delete_collection", "hammer_fm_delete_collection");
    KidApi.H collectList = (s, r) -> {
      String type = r.intent.contains("fm") ? "fm" : r.intent.contains("music") ? "music" : "";
      List<JsonElement> l = new ArrayList<>();
      s.list("collections").stream().filter(c -> type.isEmpty() || type.equals(s(c, "source_type"))).forEach(l::add);
      return o("list", arr(l));
    };
    on(collectList, "hammer_music_collection_list", "hammer_fm_collection_list", "hammer_collection_list");
    KidApi.H search = (s, r) -> {
      String q = slot(r, "input").isEmpty() ? slot(r, "type") : slot(r, "input");
      List<JsonElement> l = new ArrayList<>();
      for (int n = 1; n <= 5; n++) {
        l.add(o("track_id", q + "-" + n, "title", q + " " + n, "artist", "Artist " + n, "album", "Album " + q));
      }
      return o("list", arr(l));
    };
    on(search, "hammer_music_search_list", "hammer_fm_search_list");
    on((s, r) -> {
      merge(s.value("oldship"), o("ship", slot(r, "ship")));
      return o("flag", slot(r, "ship"), "msg", "saved");
    }, "hammer_oldship_edit");
    on((s, r) -> o("flag", s(s.value("oldship"), "ship") == null ? "0" : s(s.value("oldship"), "ship")), "hammer_oldship_search");
    on((s, r) -> o("count", 0, "list", new JsonArray()), "hammer_oldship_statistic");

    // alarms, reminders, wake-ups
    KidApi.H alarmList = (s, r) -> hammer(r, alarms(s, r.intent.startsWith("hammer") ? "hammer_alarms" : "alarms"));
    on(alarmList, "alarm_list", "hammer_remind_list");
    on((s, r) -> hammer(r, alarmOut(find(s.list(r.intent.startsWith("hammer") ? "hammer_alarms" : "alarms"), "alarm_id", slot(r, "alarm_id")))),
        "alarm_detail", "hammer_remind_view");
    on((s, r) -> {
      JsonObject a = slotCopy(r);
      int id = s.next();
      a.addProperty("alarm_id", id);
      s.list("alarms").add(a);
      command(s, r, "", a);
      return o("is_set", true, "msg", "alarm set", "alarm_id", id);
    }, "set_alarm");
    on((s, r) -> {
      JsonObject a = find(s.list("alarms"), "alarm_id", slot(r, "alarm_id"));
      merge(a, slotCopy(r));
      command(s, r, "", a);
      return o("is_modified", true, "msg", "alarm changed");
    }, "modify_alarm");
    on((s, r) -> {
      List<JsonObject> l = s.list("hammer_alarms");
      JsonObject a = slotCopy(r);
      if (i(a, "alarm_id", 0) > 0 && l.removeIf(x -> slot(r, "alarm_id").equals(s(x, "alarm_id")))) {
        l.add(a);
        return o("is_set", true, "is_modified", true, "msg", "reminder changed", "alarm_id", i(a, "alarm_id", 0));
      }
      a.addProperty("alarm_id", s.next());
      l.add(a);
      return o("is_set", true, "msg", "reminder set", "alarm_id", i(a, "alarm_id", 0));
    }, "hammer_remind_edit");
    on((s, r) -> {
      String list = r.intent.startsWith("hammer") ? "hammer_alarms" : "alarms";
      s.list(list).remove(find(s.list(list), "alarm_id", slot(r, "alarm_id")));
      return o("is_deleted", true, "deleted", true);
    }, "delete_alarm", "hammer_remind_delete");
    on((s, r) -> {
      JsonObject scene = find(s.list("scenes"), "scene_id", slot(r, "scene_id"));
      return scene;
    }, "simple_scene_detail");
    on((s, r) -> {
      int id = s.next();
      JsonArray steps = r.slots.deepCopy();
      String title = steps.size() + " steps";
      s.list("scenes").add(o("scene_id", String.valueOf(id), "title", title, "steps", steps));
      return o("scene_id", id, "title", title);
    }, "set_simple_scene");
    on((s, r) -> {
      boolean ok = r.slot.has("params") && r.slot.get("params").isJsonArray() && r.slot.getAsJsonArray("params").size() > 0;
      return o("is_valid", ok, "desc", ok ? "" : "the step needs a value", "msg", ok ? "" : "the step needs a value");
    }, "check_simple_step");
    on((s, r) -> arr(new ArrayList<JsonElement>(wakeUps(s))), "get_say_bad");
    on((s, r) -> {
      JsonObject w = slotCopy(r);
      JsonObject sound = J.asObj(w.get("sound_info"));
      int id = s.next();
      JsonObject time = J.asObj(J.asObj(w.get("time")).size() > 0 ? w.get("time")
          : w.has("time") && w.get("time").isJsonArray() && w.getAsJsonArray("time").size() > 0 ? w.getAsJsonArray("time").get(0) : null);
      JsonObject value = J.asObj(time.get("value"));
      JsonArray loops = value.has("loop_value") ? value.getAsJsonArray("loop_value") : new JsonArray();
      JsonElement week = loops.size() > 0 ? J.asObj(J.asObj(loops.get(0)).get("time")).get("week") : null;
      String days = week == null || !week.isJsonArray() ? "" : week.toString().replaceAll("[\\[\\] ]", "");
      StringBuilder date = new StringBuilder(!days.isEmpty() ? "每周" : i(value, "sub_type", 0) == 3 ? "每天" : "");
      for (String d : days.isEmpty() ? new String[0] : days.split(",")) {
        date.append("日一二三四五六".charAt(Integer.parseInt(d) % 7)).append(' ');
      }
      merge(find(wakeUps(s), "id", s(sound, "sound_id")), o("alarm_id", id, "time", s(time, "text"), "desc", s(time, "text"),
          "date", date.toString().trim(),
          "is_set", 0, "intent_time", o("superType", i(value, "type", 0), "subType", i(value, "sub_type", 0),
              "loopDates", one(o("loopWeek", days))), "slot", w));
      return o("alarm_id", id, "is_set", true, "msg", "wake-up set");
    }, "get_say_bed_modify");
    on((s, r) -> {
      JsonObject in = J.asObj(r.slot.get("sound_info"));
      JsonObject w = find(wakeUps(s), "alarm_id", s(in, "alarm_id"));
      w.addProperty("is_set", i(in, "sound_status", 0));
      return new JsonPrimitive("ok");
    }, "get_say_bed_switch");

    // do not disturb
    on((s, r) -> {
      JsonObject nd = s.value("not_disturb");
      JsonObject from = J.asObj(nd.get("from"));
      JsonObject to = J.asObj(nd.get("to"));
      return o("status", "1".equals(s(nd, "on")), "from_hour", i(from, "hour", 22), "from_minute", i(from, "minute", 0),
          "to_hour", i(to, "hour", 7), "to_minute", i(to, "minute", 0));
    }, "not_disturb_config");
    on((s, r) -> {
      JsonObject nd = s.value("not_disturb");
      merge(nd, slotCopy(r));
      nd.addProperty("on", r.intent.endsWith("_on") ? "1" : "0");
      return o("speaker_device_id", s(nd, "speaker_device_id"), "from", nd.get("from"), "to", nd.get("to"));
    }, "not_disturb_on", "not_disturb_off");

    // custom commands
    on((s, r) -> o("data", arr(s.list("commands"))), "command_list");
    KidApi.H commandWrite = (s, r) -> {
      JsonObject in = slotCopy(r);
      String text = s(in, "command_text");
      for (JsonObject c : s.list("commands")) {
        failIf(text != null && text.equals(s(c, "command_text")) && i(c, "command_id", 0) != i(in, "command_id", -1), 409, "this command word is taken");
      }
      boolean create = !r.intent.contains("update");
      JsonObject c = create ? o("command_id", s.next()) : find(s.list("commands"), "command_id", s(in, "command_id"));
      JsonObject action = J.asObj(in.get("action"));
      merge(c, o("command_text", text, "is_example", i(in, "is_example", 0), "action", action.toString(),
          "domain", s(action, "domain"), "intent", s(action, "intent"), "text", s(action, "text"),
          "slots", String.valueOf(action.get("slots")), "display_info",
          o("request_info", o("title", text), "response_info", o("text", s(action, "text"))).toString()));
      if (create) {
        s.list("commands").add(c);
      }
      return merge(c.deepCopy(), o(create ? "create_res" : "update_res", true));
    };
    on(commandWrite, "command_create", "command_update");
    on((s, r) -> {
      boolean ok = s.list("commands").removeIf(c -> slot(r, "command_id").equals(s(c, "command_id")));
      return o("deleteSuccess", ok);
    }, "command_delete");
    on((s, r) -> {
      String text = slot(r, "command_text");
      boolean taken = s.list("commands").stream().anyMatch(c -> text.equals(s(c, "command_text")));
      return o("status", !text.isEmpty() && !taken, "text", taken ? "this command word is taken" : text.isEmpty() ? "empty command word" : "");
    }, "command_word_check");
    on((s, r) -> {
      String reply = s(J.asObj(r.slot.get("action")), "text");
      boolean ok = reply != null && !reply.trim().isEmpty();
      return o("status", ok, "text", r.slot.has("action") ? ok ? "" : "the command needs a reply" : "choose what the command does");
    }, "command_resource_check");
    on((s, r) -> {
      List<JsonElement> l = new ArrayList<>();
      for (int n = 1; n <= 5; n++) {
        int id = n;
        boolean mine = s.list("commands").stream().anyMatch(c -> i(c, "market_command_id", 0) == id);
        l.add(o("market_command_id", n, "command_text", "Market command " + n, "text", "Does thing " + n, "is_collect", mine));
      }
      return o("details", arr(l));
    }, "command_market_list");
    on((s, r) -> {
      int id = i(r.slot, "market_command_id", 0);
      boolean mine = s.list("commands").stream().anyMatch(c -> i(c, "market_command_id", 0) == id);
      return o("detail", o("market_command_id", id, "command_text", "Market command " + id, "text", "Does thing " + id,
          "is_collect", mine, "display_info", o("request_info", o("title", "Market command " + id),
              "response_info", o("text", "Does thing " + id)).toString()));
    }, "command_market_detail");
    on((s, r) -> {
      int id = i(r.slot, "market_command_id", 0);
      boolean had = s.list("commands").removeIf(c -> i(c, "market_command_id", 0) == id);
      if (!had) {
        s.list("commands").add(o("command_id", s.next(), "market_command_id", id, "command_text", "Market command " + id,
            "text", "Does thing " + id, "is_example", 0, "display_info",
            o("request_info", o("title", "Market command " + id), "response_info", o("text", "Does thing " + id)).toString()));
      }
      return o("is_collect", !had, "desc", had ? "removed" : "added");
    }, "command_market_collect");

    // wake words: the speaker takes a new word at once (one transaction per change)
    on((s, r) -> arr(wakeWords(s)), "wake_word_list");
    on((s, r) -> {
      String w = slot(r, "wake_word");
      boolean taken = wakeWords(s).stream().anyMatch(x -> w.equals(s(x, "wake_word")));
      boolean ok = w.length() >= 2 && !taken;
      return o("rst", ok ? "SUCC" : taken ? "EXISTS" : "INVALID");
    }, "wake_word_check");
    on((s, r) -> {
      JsonObject w = o("id", s.next(), "wake_word", slot(r, "wake_word"),
          "wake_word_spelling", slot(r, "wake_word_spelling"), "status", "DISABLED", "type", "CUSTOM");
      wakeWords(s).add(w);
      command(s, r, slot(r, "speaker_sn"), w);
      return wakeWordRsp(s, w);
    }, "wake_word_add");
    on((s, r) -> {
      JsonObject w = find(wakeWords(s), "id", slot(r, "wake_word_id"));
      wakeWords(s).forEach(x -> x.addProperty("status", "DISABLED"));
      w.addProperty("status", "ENABLED");
      command(s, r, slot(r, "speaker_sn"), w);
      return wakeWordRsp(s, w);
    }, "wake_word_switch");
    on((s, r) -> {
      JsonObject w = find(wakeWords(s), "id", slot(r, "wake_word_id"));
      failIf("DEFAULT".equals(s(w, "type")), 403, "the factory wake word stays");
      wakeWords(s).remove(w);
      if ("ENABLED".equals(s(w, "status"))) {
        wakeWords(s).get(0).addProperty("status", "ENABLED");
      }
      return wakeWordRsp(s, w);
    }, "wake_word_delete");
    KidApi.H tx = (s, r) -> {
      find(wakeWords(s), "txid", slot(r, "txid"));
      return o("rst", "SUCC");
    };
    on(tx, "wake_word_tx_rst", "wake_word_tx_rollback");

    // QQ account binding of the speaker; no VIP is ever bought
    on((s, r) -> {
      JsonObject acc = s.value("xiaowei");
      if ("unbind".equals(slot(r, "opt"))) {
        acc.entrySet().clear();
        return o("bind_status", 0);
      }
      merge(acc, o("qq_open_id", slot(r, "qq_open_id"), "access_token", slot(r, "access_token"), "bind_status", 1));
      return o("bind_status", 1, "qq_open_id", slot(r, "qq_open_id"));
    }, "get_xiaowei_account");
    on((s, r) -> o("qq_login_state", ownBound(s, 34) != null ? "AVAILABLE" : "NOT_AVAILABLE",
        "qq_vip_state", "NO"), "get_xiaowei_account_status");
    on((s, r) -> o("vip_state", "NO", "expire_time", 0), "get_xiaowei_vip_info");
    on((s, r) -> o("default_url", ""), "get_xiaowei_pay_info");

    // phone numbers (find my phone, parcel notices) and travel addresses
    on((s, r) -> o("cellphone", s(s.value("phones"), "find_phone")), "get_cellphone_number");
    on((s, r) -> {
      s.value("phones").addProperty("find_phone", slot(r, "cellphone"));
      return null;
    }, "set_cellphone_number");
    on((s, r) -> {
      String phone = s(r.slot, "cellphone") != null ? slot(r, "cellphone") : s(r.slot, "phone_number") != null
          ? slot(r, "phone_number") : s(r.slot, "mobile") != null ? slot(r, "mobile") : slot(r, "phone");
      String code = s.code(6);
      s.smsCodes.put(phone, code);
      StubServer.log("SMS code for " + phone + ": " + code);
      return new JsonPrimitive("sent");
    }, "send_verify_code");
    on((s, r) -> {
      JsonObject in = slotCopy(r);
      String phone = null;
      String code = null;
      for (Map.Entry<String, JsonElement> e : in.entrySet()) {
        if (e.getKey().contains("code")) {
          code = J.str(e.getValue());
        } else if (e.getKey().contains("phone") || e.getKey().contains("cell") || e.getKey().equals("mobile")) {
          phone = J.str(e.getValue());
        }
      }
      failIf(phone == null || code == null || !code.equals(s.smsCodes.get(phone)), 400, "wrong or expired SMS code");
      s.smsCodes.remove(phone);
      s.value("phones").addProperty("expost_phone", phone);
      return o("status", "success", "mobile", phone);
    }, "set_expost_phone");
    on((s, r) -> o("cellphone", s(s.value("phones"), "expost_phone")), "get_expost_phone");
    // the carriers' parcels for the bound phone: one on its way, one signed for
    on((s, r) -> {
      String phone = s(s.value("phones"), "expost_phone");
      List<JsonElement> l = new ArrayList<>();
      if (phone != null) {
        l.add(o("company", "SF", "cpCode", "SF", "status", "TRANSPORT", "info", "派送至 " + phone + " 途中", "date", "2026-12-17", "time", "09:00"));
        l.add(o("company", "EMS", "cpCode", "EMS", "status", "SIGN", "info", phone + " 已签收", "date", "2026-12-16", "time", "18:00"));
      }
      return o("data_list", o("data_list", arr(l)));
    }, "get_expost_list");
    on((s, r) -> s.value("traffic"), "traffic_get_address");
    on((s, r) -> {
      merge(s.value("traffic"), J.asObj(r.slot.get("traffic_info")));
      return s.value("traffic");
    }, "traffic_set_address");

    // voice prints; a pay agreement is never signed
    on((s, r) -> o("step", 0, "rst_code", 0, "voiceprint_list", arr(s.list("voiceprints")), "user_msg", ""),
        "free_pay_voice_print_list", "free_pay_voice_print_account_info", "free_pay_voice_print_speaker_rel");
    on((s, r) -> {
      int id = s.next();
      s.list("voiceprints").add(o("id", id, "nick_name", slot(r, "nickname"), "sex", slot(r, "sex"),
          "age_bracket", slot(r, "age_bracket"), "withholding", false));
      return o("step", 1, "rst_code", 0, "voiceprint_id", id, "msg1", "Read the words aloud", "msg2", "");
    }, "free_pay_voice_print_add");
    on((s, r) -> {
      s.list("voiceprints").remove(find(s.list("voiceprints"), "id", slot(r, "voiceprint_id")));
      return o("step", 0, "rst_code", 0, "voiceprint_id", i(r.slot, "voiceprint_id", 0));
    }, "free_pay_voice_print_stop_add", "free_pay_voice_print_del");
    on((s, r) -> {
      merge(find(s.list("voiceprints"), "id", slot(r, "voiceprint_id")), o("nick_name", slot(r, "nickname")));
      return o("step", 0, "rst_code", 0, "voiceprint_id", i(r.slot, "voiceprint_id", 0));
    }, "free_pay_voice_print_update_nickname");
    on((s, r) -> o("step", 0, "rst_code", 1, "voiceprint_id", i(r.slot, "voiceprint_id", 0), "user_msg", "voice pay is not available"),
        "free_pay_voice_print_agreement", "free_pay_voice_print_agreement_stop",
        "free_pay_wwechat_afreement_del", "free_pay_wwechat_contract_info");
    // the robot hears the child read one phrase a status read, five in all, then the voiceprint is made
    on((s, r) -> {
      JsonObject vp = find(s.list("voiceprints"), "id", slot(r, "voiceprint_id"));
      int step = i(vp, "step", 0) + 1;
      vp.addProperty("step", Math.min(step, 6));
      String[] words = {"小猪佩奇", "今天天气真好", "我想听故事", "明天早上七点叫我起床", "我们一起唱歌吧"};
      return step <= words.length ? o("rst_code", 601, "step", step, "voiceprint_id", i(vp, "id", 0),
          "msg1", "请对着机器人读出下面的文字", "msg2", words[step - 1]) : o("rst_code", 0, "step", 0, "voiceprint_id", i(vp, "id", 0));
    }, "free_pay_voice_print_regauthinfo");
    on((s, r) -> o("link", "", "pic_url", ""), "free_pay_bizapp_voicepay_ad_pic");

    // music settings
    on((s, r) -> o("status", s(s.value("ask_free"), "status") == null ? "0" : s(s.value("ask_free"), "status")), "ask_free_status");
    on((s, r) -> {
      s.value("ask_free").addProperty("status", r.slot.entrySet().isEmpty() ? "0" : J.str(r.slot.entrySet().iterator().next().getValue()));
      return o("status", s(s.value("ask_free"), "status"));
    }, "ask_free_switch");
    on((s, r) -> {
      merge(s.value("cold_boot"), slotCopy(r));
      return r.intent.endsWith("v2") ? o("page", slot(r, "page"), "list", new JsonArray())
          : o("step", i(r.slot, "step", 0) + 1, "msg", "saved");
    }, "cold_boot_start_music", "cold_boot_start_music_v2");

    // content orders: created unpaid; paying never completes here
    on((s, r) -> {
      JsonObject in = slotCopy(r);
      String id = "ORD" + s.next();
      double amount = Math.abs((s(in, "content_id") + s(in, "album_id")).hashCode() % 50) + 0.9;
      JsonObject order = o("orderNo", id, "amount", amount, "subject", "Album " + s(in, "album_id"), "status", 0,
          "skillId", s(in, "sub_source"), "platformId", "0", "payClientId", "", "payAccessToken", "", "slots", in);
      s.orders.add(order);
      return o("code", "200", "desc", "order created, unpaid", "data", order);
    }, "place_order");
  }

  // ---------------------------------------------------------------- user center, content, smart home

  static void path(KidApi.H h, String... paths) {
    for (String p : paths) {
      PATHS.put(p, h);
    }
  }

  static JsonObject tokens(State s, String who) {
    JsonObject t = s.value("ucenter");
    merge(t, o("access_token", "at" + s.next(), "refresh_token", "rt" + s.next(), "expires_in", 7200,
        "open_id", "open_" + who, "user_id", Math.abs(who.hashCode() % 1000000)));
    return t;
  }

  static {
    path((s, r) -> o("code", "ac" + s.next()), "/oauth2/authorize/app");
    path((s, r) -> {
      String who = r.p("code", r.p("refresh_token", "guest"));
      JsonObject t = s.value("ucenter");
      return s(t, "open_id") != null && r.p("refresh_token") != null ? tokens(s, s(t, "open_id").substring(5)) : tokens(s, who);
    }, "/oauth2/token");
    path((s, r) -> tokens(s, r.p("mobile", r.p("session_id", "guest"))), "/account/bind/msmart");
    path((s, r) -> tokens(s, r.p("oauth_code", "guest")), "/account/muse");
    path((s, r) -> {
      JsonObject t = tokens(s, "wx_" + r.p("code", "guest"));
      return o("code", 200, "desc", "bound", "open_id", s(t, "open_id"), "access_token", s(t, "access_token"));
    }, "/account/third/bind");
    path((s, r) -> o("code", "200", "data", o("user_id", i(s.value("ucenter"), "user_id", 0), "open_id", s(s.value("ucenter"), "open_id"))),
        "/ucenter/foundation/user");
    KidApi.H platform = (s, r) -> {
      String key = "platform_" + r.p("skill_id", "") + "_" + r.p("platform_id", "");
      JsonObject p = s.value(key);
      if (r.path.endsWith("/remove")) {
        s.values.remove(key);
        return o("bind", 0);
      }
      if (r.path.endsWith("/login") || r.path.endsWith("/bindQQInfo")) {
        merge(p, o("bind", 1, "third_access_token", r.p("qq_access_token", "tp" + s.next()), "third_refresh_token",
            r.p("qq_refresh_token", ""), "third_uid", r.p("open_id", r.p("code", "third_" + s.next())), "type", r.p("platform_id", "")));
      }
      return p.size() == 0 ? o("bind", 0) : p;
    };
    path(platform, "/account/link/login", "/account/link/info", "/account/link/remove", "/bindQQInfo");
    path((s, r) -> o("sign", Integer.toHexString((r.p("bindmobilename", "") + r.p("access_token", "")).hashCode())), "/upload/sign");

    // content platform: banner, home, lists, details, searches; my orders are never paid
    path((s, r) -> o("banners", one(o("id", 1, "title", "Stories", "image", "http://kid.example/img/b1.png"))),
        "/banner");
    path((s, r) -> {
      List<JsonElement> l = new ArrayList<>();
      for (int n = 1; n <= 3; n++) {
        l.add(o("catalog_info_id", n, "title", "Shelf " + n, "list", new JsonArray()));
      }
      return arr(l);
    }, "/home");
    path((s, r) -> o("catalog_info_id", i(o("c", r.p("catalog_info_id")), "c", 0), "title", "Shelf " + r.p("catalog_info_id", ""), "list", new JsonArray()),
        "/list", "/detail", "/detailCatalog");
    path((s, r) -> o("list", new JsonArray(), "total", 0, "page_num", r.p("page_num", "1")), "/h5content/myOrder");
    KidApi.H contentSearch = (s, r) -> {
      String q = r.p("keyword", r.p("key", r.p("query", "")));
      List<JsonElement> items = new ArrayList<>();
      for (int n = 1; !q.isEmpty() && n <= 3; n++) {
        items.add(o("title", q + " " + n, "subtitle", "", "album_id", q + n, "track_id", "", "image", ""));
      }
      JsonObject one = o("total", items.size(), "current_page", 1, "page_size", 10, "category", "album", "category_name", "Albums",
          "event_type", 0, "list", arr(items));
      return r.path.endsWith("subSearch") ? one : one(one);
    };
    path(contentSearch, "/h5content/search", "/h5content/subSearch");
    path((s, r) -> o("code", 0, "msg", "no update"), "/upgrade/info", "/upgrade/rom", "/upgrade/apk");
    path((s, r) -> o("flagPopup", 0, "flagCompleted", 0, "curRewardCoin", 0, "continueDays", 0, "message", ""), "/attendance/tips");
    path((s, r) -> o("trade_no", "T" + s.next(), "status", "unpaid", "pay_url", ""), "/trade/alipay/wap");

    // smart home (/SmartHome/*, /Speaker/*; values in the "data" JSON): accounts, devices, names
    HOME = (s, r) -> {
      JsonObject q = merge(r.obj("data"), r.obj("params"));
      String op = r.path.substring(r.path.lastIndexOf('/') + 1);
      List<JsonObject> devices = s.list("home_devices");
      JsonObject platforms = s.value("home_platforms");
      if (op.matches("thirdPlatformUserRegister|setMideaPlatform")) {
        String pid = String.valueOf(q.entrySet().stream().filter(e -> e.getKey().contains("platform"))
            .map(e -> J.str(e.getValue())).findFirst().orElse("0"));
        platforms.addProperty(pid, "1");
        homeDevices(s, pid);
        return o("bind", 1);
      } else if (op.startsWith("remove")) {
        String pid = s(q, "token");
        if (pid == null) {
          platforms.entrySet().clear();
          devices.clear();
        } else {
          platforms.remove(pid);
          devices.removeIf(d -> pid.equals(s(d, "skill_platform_id")));
        }
        return o("bind", 0);
      } else if (op.equals("checkBindThirdPartyInfo")) {
        List<JsonElement> states = new ArrayList<>();
        if (q.has("items")) {
          q.getAsJsonArray("items").forEach(id -> states.add(o("skill_platform_id", J.str(id),
              "is_bind", platforms.has(J.str(id)) ? 1 : 0)));
        }
        return arr(states);
      } else if (op.startsWith("checkBind")) {
        return o("bind", platforms.size() > 0 ? 1 : 0, "platforms", platforms);
      } else if (op.equals("getSHGuideInfo")) {
        return arr(java.util.Arrays.asList(
            o("body_text", "Plug in the device and switch it on", "button_text", "Next", "resource_type", 0),
            o("body_text", "Sign in with the device's app account", "button_text", "Sign in", "resource_type", 0)));
      } else if (op.equals("getSpeakerInfo")) {
        String deviceId = speakers(s).isEmpty() ? null : s(speakers(s).get(0), "speaker_device_id");
        if (deviceId == null) {
          return o();
        }
        try {
          return o("ip", Speaker.of(deviceId, s).ip(), "secret_key", "sk-" + deviceId);
        } catch (java.io.IOException e) {
          throw new Fail(500, "speaker stand-in: " + e.getMessage());
        }
      } else if (op.matches("shGetUserAllEquipList")) {
        String pid = s(q, "token");
        List<JsonElement> mine = new ArrayList<>();
        devices.stream().filter(d -> pid == null || pid.equals(s(d, "skill_platform_id"))).forEach(mine::add);
        return arr(mine);
      } else if (op.matches("syncUserAllDevices|syncUserSinglePlatformDevices")) {
        return o("list", arr(new ArrayList<JsonElement>(devices)));
      } else if (op.equals("getEquipTypeList")) {
        List<JsonElement> types = new ArrayList<>();
        String[] names = {"通用", "空调", "电视", "机顶盒", "风扇", "灯"};
        for (int t = 0; t < names.length; t++) {
          types.add(o("type_id", String.valueOf(t), "type_name", names[t], "type_img_url", "http://kid.example/img/type" + t + ".png"));
        }
        return arr(types);
      } else if (op.equals("editEquipType")) {
        JsonObject d = find(devices, "equip_id", s(q, "equip_id"));
        merge(d, o("sh_equip_type_id", s(q, "sh_equip_type_id")));
        return d;
      } else if (op.equals("shGetRenameList")) {
        List<JsonElement> names = new ArrayList<>();
        s.list("renames").forEach(x -> names.add(x.get("thirdText")));
        return o("label", "http://kid.example/img/label.png",
            "firstList", arr(java.util.Arrays.asList(new JsonPrimitive("客厅"), new JsonPrimitive("卧室"))),
            "secondList", arr(names));
      } else if (op.equals("shEquipRename")) {
        JsonObject d = find(devices, "equip_id", s(q, "secondText"));
        merge(d, o("equip_rename", s(q, "thirdText"), "equip_rename_location", s(q, "fourthText"),
            "equip_rename_device", s(q, "fifthText")));
        s.list("renames").add(q);
        return d;
      } else if (op.equals("userEquipDetail")) {
        JsonObject d = devices.stream().filter(x -> String.valueOf(i(x, "sh_id", -1)).equals(s(q, "name")))
            .findFirst().orElseThrow(() -> new Fail(404, "no such device"));
        return o("equip_rename", s(d, "equip_rename"), "equip_type_name", s(d, "equip_type_name"), "detail_info", "",
            "company", "Home Devices Inc.", "card_count", 1,
            "cards", one(o("title", "开关", "queries", one(new JsonPrimitive("打开" + s(d, "equip_rename"))))));
      } else if (op.equals("getEquipButtonList")) {
        return arr(java.util.Arrays.asList(
            o("button_list", arr(java.util.Arrays.asList(o("id", "b1", "name", "电源", "function", ""),
                o("id", "b2", "name", "音量+", "function", "")))),
            o("type_function", arr(java.util.Arrays.asList(
                o("name", "开机", "function", "power_on", "img", "", "text", "说：打开电视"),
                o("name", "关机", "function", "power_off", "img", "", "text", "说：关闭电视"))))));
      } else if (op.equals("editButtonFunction")) {
        s.list("ir_buttons").add(q);
        JsonObject d = find(devices, "equip_id", s(q, "iot_equip_id"));
        merge(d, o("config_done", 1));
        return null;
      } else if (op.equals("broadLinkFeedbackProblem")) {
        s.list("feedback").add(q);
        return null;
      } else if (op.equals("productInfos")) {
        return o("categories", one(o("id", "1", "name", "灯", "devices", one(o("name", "台灯", "type", "Wi-Fi",
            "tip", "说：打开台灯", "pay_url", "http://shop.example/lamp")))));
      }
      return op.matches("mideaDiscovery") ? arr(devices) : new JsonArray();
    };
    path((s, r) -> new JsonPrimitive("<html><body>" + r.path + "</body></html>"), "/Oauth/bindSmartMi", "/Oauth/bindSmartLumi");
  }
}
