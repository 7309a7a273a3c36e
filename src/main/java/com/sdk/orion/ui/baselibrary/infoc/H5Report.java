/*
 * Turns a JSON string from a web page into a report. table_name picks the event name, and each
 * entry of the data object becomes a string field. If table_name is empty or missing, or the JSON
 * cannot be parsed, nothing is sent.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5上报
 */

public class H5Report {

    public static void report(String extra) {
        LogUtils.d("testReport report:" + extra);
        Map<String, String> map = new HashMap<String, String>();
        String tableName = "";
        // Only the JSONObject constructor can throw here; on a parse failure tableName stays empty
        // and the later check skips the report.
        try {
            JSONObject object = new JSONObject(extra);
            tableName = object.optString("table_name");
            LogUtils.d("testReport report tableName:" + tableName);
            JSONObject data = object.optJSONObject("data");
            // A missing data object becomes an empty one, so the event is still sent, with no
            // fields.
            if (data == null) {
                data = new JSONObject();
            }
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value is turned into a string; for example
                // {"table_name":"t","data":{"a":1}} sends event t with a = "1".
                String val = data.optString(key);
                LogUtils.d("testReport report key:" + key + ", val:" + val);
                map.put(key, val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tableName)) {
            LogUtils.d("testReport report map.size:" + map.size());
            SupportWrapper.report(tableName, map);
        }
    }
}
