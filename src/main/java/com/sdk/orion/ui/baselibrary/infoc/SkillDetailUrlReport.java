/*
 * Sends the event xy_m_skill_url with a single source entry telling where a skill-detail link came
 * from.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 技能详情链接来源 上报
 */

public class SkillDetailUrlReport {
    public static void report(String source) {
        Map<String, String> params = new HashMap<>(1);
        params.put("source", source);
        SupportWrapper.report("xy_m_skill_url", params);
    }
}
