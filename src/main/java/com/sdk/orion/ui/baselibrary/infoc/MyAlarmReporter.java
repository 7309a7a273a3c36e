/*
 * Sends an xy_m_my_alarm event for an alarm or schedule action, together with its time, type,
 * repeat, date, category codes and the speaker SN.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.utils.Constant;

import java.util.HashMap;
import java.util.Map;

public class MyAlarmReporter {

    /**
     * 1添加日程入口： 0-右上角添加，1-添加按钮
     * 2日程列表点击
     * 3日程卡片“编辑”按钮
     * 4删除
     */
    public static final String ACTION_RIGHT_TOP_ADD = "0";
    public static final String ACTION_BUTTON_ADD = "1";
    public static final String ACTION_EDIT_FROM_LIST = "2";
    public static final String ACTION_EDIT_FROM_CARD = "3";
    public static final String ACTION_DELETE = "4";

    /**
     * Null or empty strings are replaced by empty strings before storing, so every key is present.
     * The two int codes are turned into strings, for example category 3 becomes "3". The action is
     * stored as given.
     */
    public static void report(String action, String time, String type, String repeat, String date, int category, int subCategory) {
        Map<String, String> map = new HashMap<String, String>(8);
        map.put("action", action);
        time = TextUtils.isEmpty(time) ? "" : time;
        type = TextUtils.isEmpty(type) ? "" : type;
        repeat = TextUtils.isEmpty(repeat) ? "" : repeat;
        date = TextUtils.isEmpty(date) ? "" : date;
        map.put("alarm_time", time);
        map.put("alarm_type", type);
        map.put("alarm_repeat", repeat);
        map.put("alarm_date", date);
        map.put("category", String.valueOf(category));
        map.put("sub_category", String.valueOf(subCategory));
        map.put("SN", Constant.getSpeakerSn());
        SupportWrapper.report("xy_m_my_alarm", map);
    }
}
