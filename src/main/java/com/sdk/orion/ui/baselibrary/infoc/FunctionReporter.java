/*
 * Sends an xy_m_function_click event with a button name and id. Before each report, SupportWrapper
 * is initialised again with a new InfocSupportHelper.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.report.HostInfocEnv;
import com.sdk.orion.ui.baselibrary.report.InfocSupportHelper;
import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class FunctionReporter {

    public static void report(String button, String id) {
        HostInfocEnv env = new HostInfocEnv();
        // Initialisation happens before the report call, so the event goes through this newly
        // built helper and the Orion context.
        SupportWrapper.init(new InfocSupportHelper(env), OrionClient.getOrionContext());
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("button", button);
        map.put("id", id);
        SupportWrapper.report("xy_m_function_click", map);
    }
}
