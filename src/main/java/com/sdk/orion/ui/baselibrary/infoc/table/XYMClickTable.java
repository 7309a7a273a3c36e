/*
 * Builds a row for the xy_m_click table from five caller strings and hands it to
 * SupportWrapper.report.
 */
package com.sdk.orion.ui.baselibrary.infoc.table;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;

public class XYMClickTable {

    private static final String TABLE = "xy_m_click";

    public XYMClickTable() {
    }

    public static void report(String page, String itemType, String itemId, String block, String function) {
        // Each field goes through TableUtils.setValue, so all five keys are always present and a
        // null argument arrives as an empty string.
        HashMap<String, String> map = new HashMap<String, String>(5);

        // 页面，一级，二级或页面别名，混合
        TableUtils.setValue(map, "page", page);
        // 元素分类标识符，见字典
        TableUtils.setValue(map, "item_type", itemType);
        // 元素id，脉络上一页的id，上一个元素的id
        TableUtils.setValue(map, "item_id", itemId);
        // 热区位置（预留）
        TableUtils.setValue(map, "block", block);
        // 动作功能取值
        TableUtils.setValue(map, "function", function);
        SupportWrapper.report(TABLE, map);
    }
}
