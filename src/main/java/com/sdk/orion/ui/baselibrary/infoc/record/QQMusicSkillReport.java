/*
 * Reports the QQ Music skill page with a page-view event that carries only the kernel type and
 * page. It also sends click events whose last slot takes a Function constant, such as login or
 * account switch.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMClickTable;
import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class QQMusicSkillReport {

    public class Function {
        public static final String FUNCTION_LOGIN = "登录";
        public static final String FUNCTION_SWITCH = "切换账号";
    }

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "native";

    /**
     * 页面
     */
    private static final String PAGE = "QQ音乐技能页";

    public static void pageViewReport() {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE);
    }

    public static void clickReport(String block) {
        XYMClickTable.report(PAGE, null, null, null, block);
    }

}
