/*
 * Sends xy_m_update_tips with one action entry recording that an update tip was shown or clicked.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新提示展示和点击上报
 */

public class UpdateTipsReport {

    /**
     * Values for the action argument: "1" for shown, "2" for clicked.
     */
    public static final String TIP_SHOW = "1";
    public static final String TIP_CLICK = "2";

    public static void report(String action) {
        Map<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("action", action);
        SupportWrapper.report("xy_m_update_tips", paramsMap);
    }


}
