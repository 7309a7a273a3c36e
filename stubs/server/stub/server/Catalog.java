/*
 * Stand-in content catalog (part of the server stand-in, see StubServer): menus, albums, English
 * books and word scenes for the robot. Nothing writes it; each answer follows from the ids, offset
 * and count the request names: menu "M2" has sub-menus "M2-1".."M2-4", a menu's contents are
 * "C<menu>-1".."C<menu>-12", an album "C.." has tracks "C..-1".."C..-8", and so on.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Req;

import static stub.server.KidApi.on;
import static stub.server.State.arr;
import static stub.server.State.one;
import static stub.server.StubServer.J.i;
import static stub.server.StubServer.J.o;
import static stub.server.StubServer.failIf;

final class Catalog {
  static final int MENUS = 4;
  static final int CONTENTS = 12;
  static final int TRACKS = 8;
  static final int BOOKS = 10;

  private Catalog() {
  }

  static JsonArray images(String id) {
    JsonArray a = new JsonArray();
    a.add("http://kid.example/img/" + id + ".png");
    return a;
  }

  /** A Vod.Content; items > 0 makes an album ("3") of that many tracks, else a track ("1"). */
  static JsonObject content(String cid, String menuId, int items) {
    boolean free = cid.hashCode() % 3 != 0;
    int fee = free ? 0 : 990;
    return o("cid", cid, "title", "Title " + cid, "sub_title", "About " + cid, "desc", "Stories for " + cid,
        "menu_id", menuId, "album_id", items > 0 ? cid : menuId, "ctype", items > 0 ? "3" : "1", "is_english", "0",
        "pay_type", free ? "0" : "1", "is_free", free ? "1" : "0", "is_pay", "0", "is_trial", free ? "0" : "1",
        "is_played", "0", "fee", String.valueOf(fee), "duration", items > 0 ? 0 : 180, "images", images(cid),
        "action", "play", "uri", "http://kid.example/media/" + cid + ".mp3", "app_open_url", "", "source", "kid",
        "ext", o("source_album_id", items > 0 ? cid : menuId, "source_item_id", cid, "sub_source", "1",
            "domain", "music").toString(), "item_count", items);
  }

  static JsonObject vod(String cid, String menuId, int items) {
    return o("content", content(cid, menuId, items), "content_cp",
        o("cpid", "CP1", "title", "Kid Stories", "images", images("cp1")), "is_arranged", "0");
  }

  /** Where the content tab's banners (app_open_url) and menu entries (title, uri) lead; %s is the menu id. */
  static final String[] BANNER_LINKS = {"robotkid://vod_detail?cid=C%s-1-1", "robotkid://album_detail?cid=C%s-2",
      "http://kid.example/activity/%s.html", ""};
  static final String[][] MENU_LINKS = {{"Stories", "robotkid://menu_category?menu_id=%s&title=Stories"},
      {"History", "robotkid://vod_history?menu_id=%s&title=History"}, {"Brands", "robotkid://brand_list?brand=%s"},
      {"English L2", "robotkid://book_album?levelId=L2"}};

  static JsonObject link(JsonObject content, String key, String link, String menuId) {
    content.addProperty(key, link.isEmpty() ? "" : String.format(link, menuId));
    return content;
  }

  static JsonObject menu(String id) {
    return o("menu", content(id, id, CONTENTS));
  }

  /** One page of total items: offset is the last id seen (its index after the last '-'), or empty. */
  static JsonObject page(Req r, int total, String listKey, IntFunction<JsonElement> item) {
    int count = Math.max(1, i(o("c", r.p("count")), "c", 10));
    int from = 0;
    String offset = r.p("offset");
    if (offset != null) {
      try {
        from = Integer.parseInt(offset.substring(offset.lastIndexOf('-') + 1));
      } catch (NumberFormatException e) {
        from = 0;
      }
    }
    List<JsonElement> out = new ArrayList<>();
    for (int n = from + 1; n <= Math.min(total, from + count); n++) {
      out.add(item.apply(n));
    }
    int last = from + out.size();
    return o(listKey, arr(out), "count", String.valueOf(out.size()), "offset", String.valueOf(last),
        "has_more", last < total ? 1 : 0);
  }

  static JsonObject contents(Req r, String menuId) {
    JsonObject p = page(r, CONTENTS, "content_list", n -> vod("C" + menuId + "-" + n, menuId, TRACKS));
    p.add("parent", menu(menuId));
    return p;
  }

  static JsonObject book(String levelId, int n) {
    String id = "B" + levelId + "-" + n;
    return o("book", o("book_id", id, "title", "Book " + id, "title_cn", id, "level", levelId,
        "desc", "A picture book", "page_count", "12", "word_count", "120", "cover_images", images(id),
        "images", images(id), "tags", new JsonArray(), "flags", new JsonArray(), "pub_time", "0",
        "read_count", String.valueOf(n * 7), "user_rate", "0", "user_score", "0", "duration", "120"));
  }

  static JsonObject level(int n) {
    String id = "L" + n;
    return o("enrep_level", o("level_id", id, "level_name", "Level " + n, "brief_desc", "Books of level " + n,
        "user_learning", "0", "book_count", String.valueOf(BOOKS), "cid", "C" + id, "images", images(id),
        "intro_list", one(o("title", "Level " + n, "content", "For ages " + (n + 2)))));
  }

  static JsonObject scene(int n) {
    String id = "S" + n;
    return o("enscene", o("enscene_id", id, "title", "Scene " + n, "title_en", "Scene " + n, "title_cn", id,
        "desc", "Words at scene " + n, "encard_count", "6", "user_learn_encard_count", "0",
        "images", images(id), "cover_images", images(id), "bg_color", "#E1F5FE", "title_color", "#01579B"));
  }

  static void routes() {
    on("menu/index", (s, r) -> {
      List<JsonElement> banners = new ArrayList<>();
      List<JsonElement> menus = new ArrayList<>();
      List<JsonElement> sections = new ArrayList<>();
      String part = r.p("menu_type", r.p("index_part", "0"));
      for (int n = 1; n <= MENUS; n++) {
        String id = "M" + part + n;
        banners.add(o("content", link(content("C" + id + "-1", id, TRACKS), "app_open_url", BANNER_LINKS[n - 1], id)));
        JsonObject m = link(content(id, id, CONTENTS), "uri", MENU_LINKS[n - 1][1], id);
        m.addProperty("title", MENU_LINKS[n - 1][0]);
        menus.add(o("menu", m));
        List<JsonElement> items = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
          items.add(o("content", content("C" + id + "-" + k, id, k % 2 == 1 ? TRACKS : 0)));
        }
        sections.add(o("menu", link(content(id, id, CONTENTS), "uri", "robotkid://menu_category?menu_id=%s", id),
            "content_list", arr(items)));
      }
      List<JsonElement> books = new ArrayList<>();
      List<JsonElement> scenes = new ArrayList<>();
      for (int n = 1; n <= 4; n++) {
        books.add(book("L1", n));
        scenes.add(scene(n));
      }
      return o("banner_list", arr(banners), "menu_list", arr(menus), "section_list", arr(sections),
          "section_enrep", o("content", content("CL1", "L1", BOOKS), "book_list", arr(books)),
          "section_ensword", o("content", content("CS", "S", 6), "enscene_list", arr(scenes)),
          "suit", o("title", "For you"));
    });
    KidApi.H menus = (s, r) -> {
      String parent = r.p("parent_id", "M");
      JsonObject p = page(r, MENUS, "menu_list", n -> menu(parent + "-" + n));
      p.add("parent", menu(parent));
      return p;
    };
    on("menu/list", menus);
    on("ical/class/menu/list", menus);
    KidApi.H menuContents = (s, r) -> contents(r, r.p("menu_id", "M1"));
    on("menu/content/list", menuContents);
    on("ical/class/menu/content/list", menuContents);
    on("/capi/v1/client/ical/class/recom/content/list", (s, r) -> contents(r, "MRECOM"));
    on("content/list", (s, r) -> contents(r, "MSCENE" + r.p("scene", "100")));
    on("content/sub_list", (s, r) -> {
      String cid = r.p("cid", "C");
      return page(r, TRACKS, "content_list", n -> vod(cid + "-" + n, cid, 0));
    });
    on("content/detail", (s, r) -> {
      String cid = r.p("cid");
      failIf(cid == null, 100701, "no such content");
      List<JsonElement> subs = new ArrayList<>();
      for (int n = 1; n <= TRACKS; n++) {
        subs.add(o("content", content(cid + "-" + n, cid, 0)));
      }
      JsonObject v = vod(cid, cid.contains("-") ? cid.substring(1, cid.lastIndexOf('-')) : cid, TRACKS);
      v.add("sub_content_list", arr(subs));
      return o("content_detail_list", one(v));
    });
    on("/capi/v1/client/enrep/level/list", (s, r) -> {
      List<JsonElement> l = new ArrayList<>();
      for (int n = 1; n <= 3; n++) {
        l.add(level(n));
      }
      return o("enrep_level_list", arr(l));
    });
    on("/capi/v1/client/enrep/level/detail", (s, r) -> {
      String id = r.p("enrep_level", "L1");
      return level(Math.max(1, i(o("n", id.replaceAll("\\D", "")), "n", 1)));
    });
    on("/capi/v1/client/enrep/book/list", (s, r) -> {
      String levelId = r.p("enrep_level", "L1");
      JsonObject p = page(r, BOOKS, "book_list", n -> book(levelId, n));
      p.addProperty("has_more", String.valueOf(p.get("has_more").getAsInt()));
      return p;
    });
    on("/capi/v1/client/enrep/book/detail", (s, r) -> {
      String id = r.p("book_id", "BL1-1");
      int dash = id.lastIndexOf('-');
      JsonObject b = dash > 1 ? book(id.substring(1, dash), Integer.parseInt(id.substring(dash + 1).replaceAll("\\D", "0")))
          : book("L1", 1);
      b.add("intro_list", one(o("title", "About", "content", "Book " + id)));
      return b;
    });
    on("/capi/v1/client/ensword/enscene/list", (s, r) -> {
      List<JsonElement> l = new ArrayList<>();
      for (int n = 1; n <= 6; n++) {
        l.add(scene(n));
      }
      return o("content", content("CS", "S", 6), "enscene_list", arr(l));
    });
    on("/capi/v1/client/ensword/enscene/detail", (s, r) -> {
      String id = r.p("enscene_id", "S1");
      List<JsonElement> cards = new ArrayList<>();
      for (int n = 1; n <= 6; n++) {
        cards.add(o("encard", o("text_en", "word " + id + "-" + n)));
      }
      JsonObject d = scene(Math.max(1, i(o("n", id.replaceAll("\\D", "")), "n", 1)));
      d.add("encard_list", arr(cards));
      return d;
    });
    on("/capi/v1/client/ensword/detail", (s, r) -> o("ensword", o("images", images("ensword"), "desc", "Learn words by scene")));
  }
}
