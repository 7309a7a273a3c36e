/*
 * A process-wide flag set through InfocReporter.setLogUploadEnable; an upload also needs a
 * non-null context, which InfocClient holds only after init.
 */
package com.cm.base.infoc;

import android.content.Context;

/**
 * Whether report rows may be uploaded.
 */
public class InfocSwitch {
    private static volatile boolean uploadEnabled = true;

    static void setEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public static boolean isEnabled(Context context) {
        return uploadEnabled && context != null;
    }
}
