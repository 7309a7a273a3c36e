/*
 * Sends one row to the xy_m_active table through SupportWrapper, holding the constant active flag
 * and the speaker SN; a missing SN is sent as an empty string.
 */
package com.sdk.orion.ui.baselibrary.infoc.table;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.utils.Constant;

import java.util.HashMap;

public class XYMActiveTable {

    private static final String TABLE = "xy_m_active";

    public XYMActiveTable() {
    }

    public static void report() {
        HashMap<String, String> map = new HashMap<String, String>(1);

        // 1	常量，标识符号
        TableUtils.setValue(map, "active", "1");
        // 音箱SN
        TableUtils.setValue(map, "SN", Constant.getSpeakerSn());
        SupportWrapper.report(TABLE, map);
    }
}
