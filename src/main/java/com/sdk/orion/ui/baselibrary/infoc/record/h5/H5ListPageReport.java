/*
 * Reports the H5 content list page as a page-view event that carries the module item type and an
 * item value. pageViewFeedReport fixes the source to the feed label, while pageViewReport takes
 * any source string from the caller.
 */
package com.sdk.orion.ui.baselibrary.infoc.record.h5;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class H5ListPageReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "h5";

    /**
     * 页面类型
     */
    private static final String PAGE = "内容列表页";

    /**
     * 作品标识
     */
    private static final String ITEM_TYPE = "模块";

    public class Source {
        public static final String SOURCE_FEED = "内容首页feed";
    }

    public static void pageViewFeedReport(String itemValue) {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE, Source.SOURCE_FEED, ITEM_TYPE, itemValue);
    }

    /**
     * 进入上报
     *
     * @param from      来源
     * @param itemValue 内容id
     */
    public static void pageViewReport(String from, String itemValue) {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE, from, ITEM_TYPE, itemValue);
    }

}
