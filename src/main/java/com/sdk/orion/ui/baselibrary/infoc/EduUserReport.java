/*
 * Sends an xy_m_edu_user event with the action code, creation time and card id, all stored as
 * given.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 教育版卡片行为上报
 */

public class EduUserReport {

    /**
     * Action codes: "1" for a card being shown, "2" for a click on it.
     */
    public static final String ACTION_SHOW = "1";
    public static final String ACTION_CLICK = "2";

    public static void report(String action, String createTime, String cardId) {
        Map<String, String> map = new HashMap<String, String>(3);
        map.put("action", action);
        map.put("create_time",createTime);
        map.put("card_id", cardId);
        SupportWrapper.report("xy_m_edu_user", map);
    }
}
