/*
 * Sends an xy_m_myaipage_tab event whose tab field is the code of the tab the user tapped.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 指令tab点击
 */

public class CommandTabReport {

    /**
     * Tab codes for the command and command-market tabs.
     */
    public static String ACTION_COMMAND = "1";
    public static String ACTION_COMMAND_MARKET = "2";

    public static void report(String actionCommand) {
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("tab", actionCommand);
        SupportWrapper.report("xy_m_myaipage_tab", map);
    }
}
