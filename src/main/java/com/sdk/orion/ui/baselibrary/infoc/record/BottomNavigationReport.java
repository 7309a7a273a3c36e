/*
 * Reports bottom-navigation taps as click events by filling only the block and function slots. The
 * tab name comes from the Function constants, and the page, item type and third slot stay null.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMClickTable;

public class BottomNavigationReport {

    private static final String BLOCK = "底部导航";

    public class Function {
        public static final String FUNCTION_SKILL = "技能";
        public static final String FUNCTION_CONTENT = "内容";
        public static final String FUNCTION_MESSAGE = "消息";
        public static final String FUNCTION_MINE = "我";
    }

    public static void clickReport(String function) {
        XYMClickTable.report(null,null,null,BLOCK,function);
    }
}
