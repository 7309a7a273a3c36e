/*
 * Builds rows for the xy_m_page_view table and hands them to SupportWrapper.report. Both overloads
 * fill the same nine columns. One takes each column as a named argument. The other matches a
 * positional array against columnArray, so the two key orders must stay in step.
 */
package com.sdk.orion.ui.baselibrary.infoc.table;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;

public class XYMPageViewTable {

    private static final String TABLE = "xy_m_page_view";
    /**
     * Column order for the varargs report: params[i] fills columnArray[i].
     */
    private static final String[] columnArray = {"kernel_type", "page", "source", "item_type", "item_id", "item_orig_price", "item_purchased_status", "item_source", "item_title"};

    public static void report(String kernelType, String page, String source, String itemType, String itemId, String itemOrigPrice, String itemPurchasedStatus, String itemSource, String itemTitle) {
        HashMap<String, String> map = new HashMap<String, String>(9);

        // 插件类型
        TableUtils.setValue(map, "kernel_type", kernelType);
        // 页面，一级，二级或页面别名，混合
        TableUtils.setValue(map, "page", page);
        // 来源
        TableUtils.setValue(map, "source", source);
        // 元素分类标识符，见字典
        TableUtils.setValue(map, "item_type", itemType);
        // 元素id，脉络上一页的id，上一个元素的id
        TableUtils.setValue(map, "item_id", itemId);
        // 元素原价
        TableUtils.setValue(map, "item_orig_price", itemOrigPrice);
        // 元素购买情况
        TableUtils.setValue(map, "item_purchased_status", itemPurchasedStatus);
        // 元素来源
        TableUtils.setValue(map, "item_source", itemSource);
        // 元素title
        TableUtils.setValue(map, "item_title", itemTitle);
        SupportWrapper.report(TABLE, map);
    }

    /**
     * Positional form. Params past the ninth are ignored, and missing trailing ones become empty
     * strings, so every column is sent. Example: report("a", "b") sends kernel_type=a and page=b,
     * and the other seven columns are empty.
     */
    public static void report(String... params) {
        if (params == null) {
            return;
        }

        int columnSize = columnArray.length;
        int paramsSize = params.length;
        HashMap<String, String> map = new HashMap<String, String>(columnSize);
        String param = null;
        for (int i = 0; i < columnSize; i++) {
            // With at least nine params every index is in range; otherwise indexes past the last
            // param fall back to null.
            if (columnSize <= paramsSize) {
                param = params[i];
            } else {
                if (i <= paramsSize - 1) {
                    param = params[i];
                } else {
                    param = null;
                }
            }

            TableUtils.setValue(map, columnArray[i], param);
        }

        SupportWrapper.report(TABLE, map);
    }
}
