/*
 * Reports one button click, with the button name and its id, as a row of the xy_m_function_click
 * event through SupportWrapper.
 */
package com.cmcm.xiaobao.phone.infoc.reporter;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class FunctionClickReporter {
    public static void reportFunctionClick(String buttonName, String id){
        Map<String, String> map = new HashMap<>(2);
        map.put("button", buttonName);
        map.put("id", id);


        SupportWrapper.report("xy_m_function_click", map);
    }
}
