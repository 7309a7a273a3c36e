/*
 * Shared smart home constants: numeric platform and skill codes, default platform lists and string
 * platform ids. A helper tells whether a device list holds an infrared device still waiting to be
 * configured.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SmartHomeCommon {
    public static final int PLATFORM_MIDEA = 1;       // 美的
    public static final int PLATFORM_YEELIGHT = 2;    // 易来
    public static final int PLATFORM_BROADLINK = 3;   // 博联

    public static final int PLATFORM_SMART_MI = 4;
    public static final int PLATFORM_GREEN_MI = 5;    // 绿米

    public static final int PLATFORM_HAIER = 6;       // 海尔
    public static final int SKILL_BL = 10;            // 博联

    public static final int PLATFORM_KOOKONG = 9;
    public static final int PLATFORM_MIJIA = 10;     // 米家
    public static final int PLATFORM_MIDEA_API = 11; // 美的API
    public static final int PLATFORM_SMART_MIDEA_API = 12;
    public static final int SKILL_MIJIA = 31;        // 米家
    public static final int SKILL_LVMI = 13;         // 绿米
    public static final int SKILL_ORVIBO = 16;         // ORVIBO

    /**
     * Default platform codes in a fixed order; CM_DEFAULT_PLATFORMS holds the same first three
     * codes in the same order, without the last one.
     */
    public static final int[] DEFAULT_PLATFORMS = new int[]{
            PLATFORM_MIDEA, PLATFORM_BROADLINK, PLATFORM_HAIER, PLATFORM_YEELIGHT};
    public static final int[] CM_DEFAULT_PLATFORMS = new int[]{
            PLATFORM_MIDEA, PLATFORM_BROADLINK, PLATFORM_HAIER};

    /**
     * Platform ids compared as strings, separate from the numeric codes above.
     */
    public static final String PLATFORM_MEIDI = "orion.ovs.rsplatform.0904856678";
    public static final String PLATFORM_HAIERA = "orion.ovs.rsplatform.9436073952";
    public static final String PLATFORM_BOLIAN = "orion.ovs.rsplatform.0127265762";
    public static final String PLATFORM_ID_MIJIA = "orion.ovs.rsplatform.8226487927";

    /**
     * Returns true as soon as one item has an infrared code and config_done 0, the same test
     * BLDeviceListFragment uses to decide whether it stays open; a null or empty list gives false.
     */
    public static boolean isContainHongWai(List<SmartHomeDataBean> items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (SmartHomeDataBean item : items) {
            if (item.hasInfraredCode() && item.getConfig_done() == 0) {
                return true;
            }
        }
        return false;
    }
}
