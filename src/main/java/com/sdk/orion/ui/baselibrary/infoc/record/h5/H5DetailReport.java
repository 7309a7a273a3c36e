/*
 * Reports the H5 content detail page as a page-view event. switchSource maps a short origin code
 * to its Source label. Two pageViewReport overloads send either the basic fields or the fields
 * plus extra course and session ids.
 */
package com.sdk.orion.ui.baselibrary.infoc.record.h5;

import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class H5DetailReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "h5";

    /**
     * 页面类型
     */
    private static final String PAGE = "内容详情页";

    /**
     * 作品标识
     */
    private static final String ITEM_TYPE = "内容";

    public class Source {
        public static final String SOURCE_FEED = "内容首页feed";
        public static final String SOURCE_LIST = "内容列表页";
        public static final String SOURCE_BANNER = "内容首页banner";
        public static final String SOURCE_SEARCH = "搜索结果页";
    }

    /**
     * A null or empty code returns "" before any equals call runs. Matching is exact and
     * case-sensitive, so "list" gives SOURCE_LIST but "List" or "video" gives "".
     */
    public static String switchSource(String from) {
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        if (from.equals("feed")) {
            return Source.SOURCE_FEED;
        } else if (from.equals("list")) {
            return Source.SOURCE_LIST;
        } else if (from.equals("banner")) {
            return Source.SOURCE_BANNER;
        } else if (from.equals("search")) {
            return Source.SOURCE_SEARCH;
        } else {
            return "";
        }
    }

    /**
     * 进入上报
     *
     * @param source    来源
     * @param itemValue 内容id
     */
    public static void pageViewReport(String source, String itemValue) {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE, source, ITEM_TYPE, itemValue);
    }

    /**
     * 进入上报
     *
     * @param source    来源
     * @param itemValue 内容id
     * @param itemType  作品标识
     */
    public static void pageViewReport(String source, String itemValue, String itemType, String vipliveCourseId, String vipliveSessionId) {
        // itemType goes before itemValue here, the reverse of the parameter order. The two empty
        // strings fill the slots between itemValue and the course id.
        XYMPageViewTable.report(KERNEL_TYPE, PAGE, source, itemType, itemValue, "", "", vipliveCourseId, vipliveSessionId);
    }
}
