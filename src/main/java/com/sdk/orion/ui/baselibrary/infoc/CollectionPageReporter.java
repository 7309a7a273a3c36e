/*
 * Sends one xy_m_collection_page event whose only field is the code of the clicked item.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏页点击统计
 */

public class CollectionPageReporter {

    /**
     * Codes passed as id to report, stored under the key click.
     */
    public static final String MUSIC = "1";
    public static final String FM = "2";
    public static final String CHILDREN_SONG = "3";

    public static void report(String id) {
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("click", id);
        SupportWrapper.report("xy_m_collection_page", map);
    }
}
