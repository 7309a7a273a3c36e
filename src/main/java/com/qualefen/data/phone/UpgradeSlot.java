/*
 * Gson bean for a version check: checkRet is compared with the constants for no upgrade, a
 * suggested one or a forced one, next to the changelog and version text.
 */
package com.qualefen.data.phone;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UpgradeSlot {
    public static final int NOT_NEED_UPGRADE = 0;
    public static final int FORCE_UPGRADE = 100010;
    public static final int SUGGEST_UPGRADE = 100009;
    @SerializedName("changelog")
    public String changeLog;
    @SerializedName("version")
    public String version;
    @SerializedName("check_ret")
    public int checkRet;
}
