/*
 * Sends page-view events for two native pages, the skill command page and the smart-home page.
 * Each event passes only the kernel type and that page's constant, and no click events are sent.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMPageViewTable;

public class SkillModuleReport {

    /**
     * 内核类型
     */
    private static final String KERNEL_TYPE = "native";

    /**
     * 智能家居页页面
     */
    private static final String PAGE_HOUSE = "智能家居页";

    /**
     * 技能指令页页面
     */
    private static final String PAGE_ORDER = "技能指令页";

    /**
     * 技能指令页页面进入上报
     */
    public static void pageViewOrderReport() {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE_ORDER);
    }

    /**
     * 智能家居页页面进入上报
     */
    public static void pageViewHouseReport() {
        XYMPageViewTable.report(KERNEL_TYPE, PAGE_HOUSE);
    }
}
