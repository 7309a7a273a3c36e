/*
 * Sends card events: report sends an xy_m_card_expose event that carries the original price,
 * current price and purchase status. reportClick sends an xy_m_card_click event that replaces the
 * prices with the function performed. In both, the int adId is turned into a string, for example
 * 42 becomes "42".
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class CardReport {

  public static String AD_TYPE_DAY_BOOK = "day_books";
  public static String CARD_TYPE = "DayBook";
  public static String FUNCTION = "访问详情页";
  public static String FUNCTION_PLAY = "播放";
  public static String FUNCTION_PAUSE = "暂停";
  public static String FUNCTION_PURCHASE = "购买";
  public static String NEED_BUY = "1";
  public static String NOT_NEED_BUY = "0";

  /**
   * Seven values are stored even though the map's initial capacity is 5; the HashMap simply grows.
   */
  public static void report(String hostryId, String cardType, String adType, int adId,
      String itemOrigPrice, String itemCurPrice, String itemPurchasedStatus) {
    Map<String, String> map = new HashMap<>(5);
    map.put("hostry_id", hostryId);
    map.put("card_type", cardType);
    map.put("ad_type", adType);
    map.put("ad_id", "" + adId);
    map.put("item_orig_price", itemOrigPrice);
    map.put("item_cur_price", itemCurPrice);
    map.put("item_purchased_status", itemPurchasedStatus);
    SupportWrapper.report("xy_m_card_expose", map);
  }

  public static void reportClick(String hostryId, String cardType, String adType, int adId,
      String itemPurchasedStatus, String function) {
    Map<String, String> map = new HashMap<>(5);
    map.put("hostry_id", hostryId);
    map.put("card_type", cardType);
    map.put("ad_type", adType);
    map.put("ad_id", "" + adId);
    map.put("item_purchased_status", itemPurchasedStatus);
    map.put("function", function);
    SupportWrapper.report("xy_m_card_click", map);
  }
}
