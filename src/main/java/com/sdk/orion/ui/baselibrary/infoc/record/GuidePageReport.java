/*
 * Reports the onboarding guide pages as page-view and click events through XYMPageViewTable and
 * XYMClickTable. Each click method fixes the page slot to one Page constant and leaves the three
 * middle slots null, so only the page and the function vary. The function comes from the Function
 * constants, except on the video page, where a fixed play label is used.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMClickTable;
import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class GuidePageReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "native";

    public class Page {
        public static final String PAGE_PRODUCT_VIDEO = "产品介绍视频页";
        public static final String PAGE_MUSIC_TYPE = "选择音乐类型页";
        public static final String PAGE_SINGER = "选择歌手页";
        public static final String PAGE_CONTENT = "选择内容兴趣页";
    }

    public class Function {
        public static final String FUNCTION_SKIP = "跳过";
        public static final String FUNCTION_SWITCH = "换一换";
        public static final String FUNCTION_FINISH = "完成";
    }

    /**
     * Unlike the click methods, no page name is sent here; only the kernel type and the caller's
     * source are passed on.
     */
    public static void pageViewReport(String source) {
        XYMPageViewTable.report(KERNEL_TYPE, source);
    }

    /**
     * 使用环节：产品介绍视频页
     */
    public static void clickVideoPlayPageReport() {
        XYMClickTable.report(Page.PAGE_PRODUCT_VIDEO, null, null, null, "播放");
    }

    public static void clickMusicTypePageReport(String function) {
        XYMClickTable.report(Page.PAGE_MUSIC_TYPE, null, null, null, function);
    }

    public static void clickMusicSinglerPageReport(String function) {
        XYMClickTable.report(Page.PAGE_SINGER, null, null, null, function);
    }

    public static void clickContentPageReport(String function) {
        XYMClickTable.report(Page.PAGE_CONTENT, null, null, null, function);
    }

}
