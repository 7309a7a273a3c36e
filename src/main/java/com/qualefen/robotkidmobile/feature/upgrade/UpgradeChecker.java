/*
 * Reads upgrade flags from the remote "mobile_upgrade" config: whether its version code is newer
 * than the installed app's, and whether the upgrade is forced.
 */
package com.qualefen.robotkidmobile.feature.upgrade;

import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.util.ApkUtils;
import com.qualefen.common.util.AppContext;

public class UpgradeChecker {

    /**
     * True only when the config version code is present and strictly greater than the installed
     * one: config 12 against installed 11 gives true, while 11 against 11 gives false. A
     * non-numeric value makes parseInt throw NumberFormatException to the caller.
     */
    public static boolean isUpgradeAvailable() {
        String cubeCode = getCubeVersionCode();
        if (!TextUtils.isEmpty(cubeCode)) {
            int cubeVersion = Integer.parseInt(cubeCode);
            int localVersion = ApkUtils.getVersionCode(AppContext.getContext());
            Log.d("onCubeDataChange", "onCubeDataChange: " + cubeVersion + "  " + localVersion);
            if (cubeVersion > localVersion) {
                return true;
            }
        } else {
            Log.d("onCubeDataChange", "onCubeDataChange: cube version is empty");
        }
        return false;
    }

    public static String getCubeVersionCode() {
        return CubeManager.get("mobile_upgrade", "version_code");
    }

    /**
     * Only the text "true", in any letter case, yields true; a missing or any other value yields
     * false.
     */
    public static boolean isForceUpgrade() {
        String forceValue = CubeManager.get("mobile_upgrade", "force");
        try {
            return Boolean.parseBoolean(forceValue);
        } catch (Exception e) {
            Log.d("isForceUpgrade", "isForceUpgrade: " + forceValue);
            return false;
        }
    }
}
