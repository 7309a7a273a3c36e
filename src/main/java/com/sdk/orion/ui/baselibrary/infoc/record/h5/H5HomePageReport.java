/*
 * Sends a page-view event for the H5 content home page, passing only the kernel type and the page
 * name.
 */
package com.sdk.orion.ui.baselibrary.infoc.record.h5;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class H5HomePageReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "h5";

    /**
     * 页面类型
     */
    private static final String PAGE = "内容首页";

    /**
     * 进入上报
     */
    public static void pageViewReport() {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE);
    }
}
