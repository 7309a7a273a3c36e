/*
 * Sends a wake-word operation event, xy_m_wokenWords, with five caller-supplied strings stored
 * unchanged. The three constant groups give the intended values for action, status and is_theword.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 唤醒词操作上报
 */

public class WakeWordReport {

    /**
     * 唤醒词处理态action：
     */
    public static final String ACTION_ADD = "1";//add
    public static final String ACTION_EDIT = "2";//edit
    public static final String ACTION_DELETE = "3";//del

    /**
     * status:唤醒词所处状态或者操作状态
     */
    public static final String STATUS_BUILD_START = "1";//唤醒词建模开始 ：点确认或者编辑后下一步
    public static final String STATUS_BUILD_BACK = "2";//唤醒词建模返回： 点取消
    public static final String STATUS_BUILD_COMPLETE = "3";// 唤醒词建模结束：无返回
    public static final String STATUS_DELETE = "4";//唤醒词删除


    /**
     * is_theword:用户添加(edit)的唤醒词是否前版本的用户建模的唤醒词（前版本软件升级上来的）1，是,2,不是
     */
    public static final String CURRENT_WORD = "1";//当前选择的
    public static final String CURRENT_WORD_NO = "2";//不是当前的

    /**
     * 上报
     */
    public static void report(String action, String status, String words, String pinyin, String is_theword) {
        // Example: starting the model build for a newly added word is report(ACTION_ADD,
        // STATUS_BUILD_START, words, pinyin, is_theword), which sends action "1" and status "1". A
        // null argument stays null in the map.
        Map<String, String> extraParams = new HashMap<>(5);
        extraParams.put("action", action);
        extraParams.put("status", status);
        extraParams.put("words", words);
        extraParams.put("pinyin", pinyin);
        extraParams.put("is_theword", is_theword);
        SupportWrapper.report("xy_m_wokenWords", extraParams);
    }

}
