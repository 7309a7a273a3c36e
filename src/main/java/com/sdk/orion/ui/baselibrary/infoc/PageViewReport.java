/*
 * Sends a page-view analytics event, xy_m_page_view, with nine string entries through
 * SupportWrapper.report. Each of the three shorter report overloads fills in defaults and
 * delegates to the next longer one. The chain ends in the nine-argument form, which is the only
 * one that builds the map.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面浏览 上报
 */

public class PageViewReport {

    /**
     * params是额外信息  eg:key-value
     * key
     * 1，page 页面，类型：String 如四叶草，蜡笔
     * 2，source 来源，类型：String，包括（自然搜索，tab直达，自然推荐，推荐内容，铃声播放言来（闹钟铃声、来电铃声、精品课程等场景））
     * 3，item_type 内容类型,String ,包括(categoryname（蜡笔课堂、四叶草课堂）、programName（精品课程）、album(专辑)、album-exclusive(专享音、类型)）
     * 4，item_id 内容编号 类型：String，0 or 其他
     * 5，item_orig_price 原价（分）  类型：String ， 如：239
     * 6，item_purchased_status 购买状态 类型：String  ，购买状态(默认0)，可以是：
     * 0--未购买(试听)
     * 1--购买未支付
     * 2--全部获得
     * 7，item_source 内容来源 String，0  or 喜马拉雅
     * 8，item_title 内容名称  String，si   or 思，（手机HBG当前的播放的）
     */
    public static void report(String page, String source, String item_type,
                              String item_id, String item_orig_price, String item_purchased_status,
                              String item_source, String item_title) {

        // Fixes kernel_type to "native"; a caller needing another kernel type calls the
        // nine-argument overload directly.
        report("native", page, source, item_type, item_id, item_orig_price,
                item_purchased_status, item_source, item_title);
    }


    public static void report(String page, String source, String item_type,
                              String item_id, String item_orig_price, String item_purchased_status) {
        // item_source and item_title default to empty strings, not null.
        report(page, source, item_type, item_id, item_orig_price, item_purchased_status, "", "");
    }

    public static void report(String page, String source) {
        // Example: report("home", "tab") passes through both longer forms and sends kernel_type
        // "native", page "home", source "tab" and six empty strings.
        report(page, source, "", "", "", "");
    }

    public static void report(String kernelType, String page, String source, String item_type, String item_id, String item_orig_price,
                              String item_purchased_status, String item_source, String item_title) {
        // Values are stored exactly as given, so a null passed straight to this overload stays
        // null in the map.
        Map<String, String> extraParams = new HashMap<>(9);
        extraParams.put("kernel_type", kernelType);
        extraParams.put("page", page);
        extraParams.put("source", source);
        extraParams.put("item_type", item_type);
        extraParams.put("item_id", item_id);
        extraParams.put("item_orig_price", item_orig_price);
        extraParams.put("item_purchased_status", item_purchased_status);
        extraParams.put("item_source", item_source);
        extraParams.put("item_title", item_title);
        SupportWrapper.report("xy_m_page_view", extraParams);
    }
}
