/*
 * Reads each vendor property in ROMS order and caches the first one that is set, as a Data holding
 * the ROM name and its version. If none matches, sData stays null, so every later call scans the
 * properties again.
 */
package com.sdk.orion.ui.baselibrary.report;

import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.utils.SystemProperties;

/**
 * Tells which vendor ROM the phone runs and its version, from the system properties each vendor
 * sets. Null when none is known.
 */
public class PhoneOSUtil {

    private static final String[][] ROMS = {
            {"miui", "ro.miui.ui.version.name"},
            {"emui", "ro.build.version.emui"},
            {"flyme", "ro.build.display.id"},
            {"coloros", "ro.build.version.opporom"},
            {"funtouch", "ro.vivo.os.version"},
    };

    private static Data sData;

    public static synchronized Data getData() {
        if (sData == null) {
            for (String[] rom : ROMS) {
                String ver = SystemProperties.get(rom[1], "");
                // ro.build.display.id is a general Android build property, so the flyme entry
                // counts only when its value contains "flyme". The other entries count whenever
                // their property is non-empty.
                if (!TextUtils.isEmpty(ver) && (!"flyme".equals(rom[0]) || ver.toLowerCase().contains("flyme"))) {
                    sData = new Data(rom[0], ver);
                    break;
                }
            }
        }
        return sData;
    }

    public static class Data {
        private final String os;
        private final String ver;

        Data(String os, String ver) {
            this.os = os;
            this.ver = ver;
        }

        public String getOs() {
            return os;
        }

        public String getVer() {
            return ver;
        }
    }
}
