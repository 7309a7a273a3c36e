/*
 * Records an app-active event by handing off straight to XYMActiveTable, which is given no
 * arguments.
 */
package com.sdk.orion.ui.baselibrary.infoc.record;

import com.sdk.orion.ui.baselibrary.infoc.table.XYMActiveTable;

public class AppActiveReport {


    /**
     * APP活跃上报
     */
    public static void report() {
        XYMActiveTable.report();
    }

}
