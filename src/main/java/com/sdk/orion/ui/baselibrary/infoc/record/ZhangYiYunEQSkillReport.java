/*
 * Reports the EQ course skill page with one page-view event and four kinds of click event. All
 * clicks share the fixed PAGE slot, with the second and third slots null. The click methods differ
 * only in which of the last two slots (block, function) the caller controls: tab clicks vary the
 * function, audition and pay clicks vary the block under a fixed function, and buy-dialog clicks
 * fix the block and vary the function.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMClickTable;
import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class ZhangYiYunEQSkillReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "native";

    /**
     * 页面
     */
    private static final String PAGE = "情商课技能页";

    /**
     * 试听
     */
    private static final String FUNCTION_AUDITIONS = "试听";

    /**
     * 支付
     */
    private static final String FUNCTION_PAY = "支付";

    /**
     * 确认购买弹框
     */
    private static final String BLOCK_BUY_DIALOG = "确认购买弹框";

    public class TabFunction {
        public static final String FUNCTION_COURSE_INTRODUCTION = "课程简介";
        public static final String FUNCTION_COURSE_DETAILS = "课程详情";
    }

    public class AudBlock {
        public static final String BLOCK_LESSON_ONE = "第一课";
        public static final String BLOCK_LESSON_TWO = "第二课";
        public static final String BLOCK_LESSON_THREE = "第三课";
        public static final String BLOCK_LESSON_FOUR = "第四课";
        public static final String BLOCK_LESSON_FIVE = "第五课";
    }

    /**
     * Each lesson has two pay blocks, a course label and a session label, so a pay click can name
     * either one.
     */
    public class PayBlock {
        public static final String BLOCK_LESSON_ONE = "第一课课程";
        public static final String BLOCK_LESSON_TWO = "第二课课程";
        public static final String BLOCK_LESSON_THREE = "第三课课程";
        public static final String BLOCK_LESSON_FOUR = "第四课课程";
        public static final String BLOCK_LESSON_FIVE = "第五课课程";

        public static final String BLOCK_LESSON_ONE_SESSION = "第一课session";
        public static final String BLOCK_LESSON_TWO_SESSION = "第二课session";
        public static final String BLOCK_LESSON_THREE_SESSION = "第三课session";
        public static final String BLOCK_LESSON_FOUR_SESSION = "第四课session";
        public static final String BLOCK_LESSON_FIVE_SESSION = "第五课session";
    }

    public class BuyDialogFunction {
        public static final String FUNCTION_PAY = "支付";
        public static final String FUNCTION_CANCEL = "取消";
    }

    public static void pageViewReport() {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE);
    }

    public static void clickTabReport(String function) {
        XYMClickTable.report(PAGE, null, null, null, function);
    }

    /**
     * Pass an AudBlock constant; the function slot always holds the audition label.
     */
    public static void clickAuditionsReport(String block) {
        XYMClickTable.report(PAGE, null, null, block, FUNCTION_AUDITIONS);
    }

    /**
     * Pass a PayBlock constant. For example, clickPayReport(PayBlock.BLOCK_LESSON_TWO) sends PAGE,
     * null, null, that block and FUNCTION_PAY.
     */
    public static void clickPayReport(String block) {
        XYMClickTable.report(PAGE, null, null, block, FUNCTION_PAY);
    }

    public static void clickBuyDialogReport(String function) {
        XYMClickTable.report(PAGE, null, null, BLOCK_BUY_DIALOG, function);
    }

}
