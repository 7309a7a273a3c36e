/*
 * Sends xy_m_click events with five keys. The shorter overloads pass empty strings for the values
 * they lack, so every event carries the same key set.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class ClickReport {

    /**
     * 点击事件上报
     */
    public static void report(String block, String function) {
        // Page, item type and item id are all empty here; only block and function carry data.
        report("", "", "", block, function);
    }

    /**
     * 点击事件上报
     */
    public static void report(String page, String block, String function) {
        report(page, "", "", block, function);
    }

    /**
     * 点击事件上报
     */
    public static void report(String page, String itemType, String itemId, String block, String function) {
        Map<String, String> map = new HashMap<String, String>(5);
        map.put("page", page);
        map.put("item_type", itemType);
        map.put("item_id", itemId);
        map.put("block", block);
        map.put("function", function);
        SupportWrapper.report("xy_m_click", map);
    }
}
