/*
 * Reports the QQ Music login page as a page-view event tagged with where the user came from, and
 * as click events for the login choices. The Source and Function constants supply the values
 * callers pass in, and SOURCE_NULL is the empty string.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMClickTable;
import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class QQMusicLoginReport {

    public class Source {
        public static final String SOURCE_NULL = "";
        public static final String SOURCE_QQ_MUSIC_SKILL_PAGE = "QQ音乐技能页";
        public static final String SOURCE_PRODUCT_VIDEO_PAGE = "产品介绍视频页";
        public static final String SOURCE_MESSAGE_PAGE = "消息页";
    }

    public class Function {
        public static final String FUNCTION_QQ_LOGIN = "QQ登录";
        public static final String FUNCTION_WEIXIN_QLOGIN = "微信登录";
        public static final String FUNCTION_SKIP = "跳过";
        public static final String FUNCTION_CANCEL = "取消";
    }

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "native";

    /**
     * 页面
     */
    private static final String PAGE = "QQ音乐登录页";

    public static void pageViewReport(String source) {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE, source);
    }

    /**
     * The argument lands in the last slot, where the Function constants above fit.
     */
    public static void clickReport(String block) {
        XYMClickTable.report(PAGE, null, null, null, block);
    }

}
