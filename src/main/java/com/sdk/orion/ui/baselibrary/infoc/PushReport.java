/*
 * Sends one push-message analytics event, xy_m_push. It carries the caller's action, push type and
 * push id, plus the speaker serial number and a creation time produced by
 * PublicMethod.getSystemTimeString() when report runs.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.ui.baselibrary.utils.PublicMethod;
import com.sdk.orion.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Push消息到达情况上报
 */
public class PushReport {
    /**
     * The three action values mark successive stages of a push: reaching the phone, showing in the
     * notification bar, and being clicked.
     */
    public static final String ARRIVE_PHONE = "1";//到达手机
    public static final String ARRIVE_NOTIFICATION = "2";//通知栏
    public static final String ARRIVE_CLICK = "3";//点击消息

    /**
     * @param action   到达和点击
     * @param push_type 来源（小微、云端、小雅）
     * @param push_id  pushId
     */
    public static void report(String action, String push_type, String push_id) {

        Map<String, String> paramsMap = new HashMap<>(5);
        paramsMap.put("action", action);
        paramsMap.put("push_type", push_type);
        paramsMap.put("push_id", push_id);
        paramsMap.put("SN", Constant.getSpeakerSn());
        paramsMap.put("create_time", PublicMethod.getSystemTimeString());

        SupportWrapper.report("xy_m_push", paramsMap);
    }
}
