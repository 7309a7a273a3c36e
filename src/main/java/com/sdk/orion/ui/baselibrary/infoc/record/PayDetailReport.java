/*
 * Reports the payment detail page with two events: a page view carrying the source, the order item
 * type, the order number and an extra value, and a click for the pay action.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMClickTable;
import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class PayDetailReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "native";

    /**
     * 页面
     */
    private static final String PAGE = "支付详情页";

    /**
     * 支付
     */
    private static final String FUNCTION = "支付";

    /**
     * 订单标识
     */
    private static final String ITEM_TYPE = "订单";

    public class Source {
        public static final String SOURCE_NULL = "";
        public static final String SOURCE_EQ_SKILL_PAGE = "情商课技能页";
        public static final String SOURCE_CONTENT_DETAIL_PAGE = "内容详情页";
    }

    /**
     * 页面进入上报
     * @param source 来源
     * @param itemId 订单号
     */
    public static void pageViewReport(String source, String itemId, String itemExtra) {
        // Arguments are passed by position: kernel, page, source, item type, then the order id and
        // the extra value as given.
        XYMPageViewTable.report(KERNEL_TYPE, PAGE, source, ITEM_TYPE, itemId, itemExtra);
    }

    /**
     * 点击上报
     * @param block 点击区域
     */
    public static void clickReport(String block) {
        // The caller's block fills the third slot and the fourth stays null, while the other
        // reporters in this package put their block in the fourth.
        XYMClickTable.report(PAGE, ITEM_TYPE, block, null, FUNCTION);
    }

}
