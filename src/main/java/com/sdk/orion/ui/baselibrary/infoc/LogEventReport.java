/*
 * Sends xy_m_log_event records for the login and network-setup steps. Each record holds the
 * request URL, step, input, result and message, plus three optional event fields. The login and
 * connect helpers fix the type label and pass through the full report method. Shorter overloads
 * fill the event fields with empty strings, so all nine keys are always sent.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.ui.baselibrary.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LogEventReport {

    /**
     * 登陆事件上报
     *
     * @param url     请求url
     * @param step    触发时机
     * @param content 发送内容
     * @param result  返回结果码
     * @param message 返回信息
     */
    public static void reportLogin(String url, String step, String content, String result, String message) {
        report(url, step, content, "登录", result, message);
    }

    public static void reportLogin(String url, String step, String content, String result, String message, String event1, String event2, String event3) {
        report(url, step, content, "登录", result, message, event1, event2, event3);
    }

    /**
     * Same as reportLogin, but the type label is the network-setup one.
     */
    public static void reportConnect(String url, String step, String content, String result, String message) {
        report(url, step, content, "联网", result, message);
    }

    public static void reportConnect(String url, String step, String content, String result, String message, String event1, String event2, String event3) {
        report(url, step, content, "联网", result, message, event1, event2, event3);
    }

    /**
     * event_1 to event_3 are sent as empty strings.
     */
    public static void report(String url, String step, String content, String type, String result, String message) {
        report(url, step, content, type, result, message, "", "", "");
    }

    public static void report(String url, String step, String content, String type, String result, String message, String event1, String event2, String event3) {
        Map<String, String> map = new HashMap(9);
        // The URL goes through HttpUtils.getEncodeUrl before it is stored; the other values are
        // stored as given.
        map.put("url", HttpUtils.getEncodeUrl(url));
        map.put("step", step);
        map.put("input_content", content);
        map.put("type", type);
        map.put("result", result);
        map.put("message", message);
        map.put("event_1", event1);
        map.put("event_2", event2);
        map.put("event_3", event3);
        SupportWrapper.report("xy_m_log_event", map);
    }
}
