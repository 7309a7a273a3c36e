/*
 * Sends a skill-detail-page click event, xy_m_skilldetailpage, carrying the skill id, the skill
 * name and which element was clicked.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 技能详情页点击 上报
 */

public class SkillDetailReporter {
    /**
     * Intended values for the click_id argument of reportSkill; they are sent as given.
     */
    public static final String ID_FIND_PHONE_MODIFY = "1";
    public static final String ID_MORE = "2";
    public static final String ID_MODIFY_PHONE_SUCCESS = "3";

    public static void reportSkill(String skill_id, String skill_name, String click_id) {
        Map<String, String> params = new HashMap<>(3);
        params.put("skill_id", skill_id);
        params.put("skill_name", skill_name);
        params.put("click_id", click_id);
        SupportWrapper.report("xy_m_skilldetailpage", params);
    }
}
