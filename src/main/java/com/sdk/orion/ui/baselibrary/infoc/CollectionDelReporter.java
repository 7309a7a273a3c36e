/*
 * Sends an xy_m_collection_de event for a removed favourite. The constants give the "1"/"2" single
 * or multiple delete codes and the "1" to "3" content type codes.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class CollectionDelReporter {

    public static final String TYPE_DEL_SINGLE = "1";
    public static final String TYPE_DEL_MULTI = "2";

    public static final String CONTENT_TYPE_MUSIC = "1";
    public static final String CONTENT_TYPE_FM = "2";
    public static final String CONTENT_TYPE_CHILDREN = "3";

    public static void reportCollectionDel(String type, String title, String id, String contentType) {
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("delete_type", type);
        map.put("title", title);
        map.put("id", id);
        map.put("content_type", contentType);
        SupportWrapper.report("xy_m_collection_de", map);
    }
}
