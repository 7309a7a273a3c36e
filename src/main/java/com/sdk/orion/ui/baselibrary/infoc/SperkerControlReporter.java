/*
 * Sends xy_m_sperker_control with an action code and whether the current device supports V1
 * control.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前设备支持V1 控制上报
 */

public class SperkerControlReporter {
    /**
     * Intended values for speaker_support: "1" means supported, "0" means not.
     */
    public static final String SUPPORT = "1";
    public static final String NOT_SUPPORT = "0";

    public static void report(String action_code, String speaker_support) {
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("action_code", action_code);
        paramsMap.put("speaker_support", speaker_support);
        SupportWrapper.report("xy_m_sperker_control", paramsMap);
    }
}
