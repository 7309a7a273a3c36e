/*
 * Supplies the "host" reporting environment used by the report helpers. getPublicData builds an
 * '&'-joined key=value string that describes the user, device, app, channel and ROM. It reads
 * every value again on each call, so the uptime field carries the current time. The other methods
 * return fixed asset names, cache limits and upload intervals, which InfocSupportHelper forwards
 * to the support library.
 */
package com.sdk.orion.ui.baselibrary.report;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.ChannelCodeUtils;
import com.sdk.orion.utils.Constant;

public class HostInfocEnv implements IInfocEnv {

    public static final String HOST_ENV_KEY = "host";
    @Override
    public String getEnvKey() {
        return HOST_ENV_KEY;
    }

    @Override
    public String getPublicData() {
        // The uid is read once and written twice, as "uid" at the start and "user_id" at the end.
        final int uid = Constant.getUserID();
        final StringBuilder publicData = new StringBuilder();
        publicData.append("uid=" + uid);
        publicData.append("&aid=" + KInfocCommon.getAndroidID(BaseApp.getAppContext()));
        // Both "aid" and "did" carry the same Android ID value.
        publicData.append("&did=" + KInfocCommon.getAndroidID(BaseApp.getAppContext()));
        publicData.append("&ver=" + KInfocCommon.getVersionCode(BaseApp.getAppContext()));
        publicData.append("&mcc=" + KInfocCommon.getMCC(BaseApp.getAppContext()));
        publicData.append("&mnc=0");
        publicData.append("&cl=" + "zh_CN");
        publicData.append("&cn=" + KInfocCommon.getChannelIdString());
        publicData.append("&prodid=" + ChannelCodeUtils.getRoleChannelCode());
        // Milliseconds are divided down to whole seconds, so 5999 ms becomes 5.
        publicData.append("&uptime=" + String.valueOf(System.currentTimeMillis() / 1000L));
        publicData.append("&capi=" + KInfocCommon.getAPILevel());
        publicData.append("&brand=" + KInfocCommon.getBrand());
        publicData.append("&model=" + KInfocCommon.getModel());
        publicData.append("&serial=" + KInfocCommon.getSerial());
        // 暂无此字段，留空占位
        publicData.append("&cn2=");

        // Every branch still writes the rom and rom_ver keys, so the field set stays the same. A
        // null ROM object or a null field only leaves that value empty.
        final PhoneOSUtil.Data romData = PhoneOSUtil.getData();
        if (romData == null) {
            publicData.append("&rom=");
            publicData.append("&rom_ver=");
        } else {
            final String os = romData.getOs();
            if (os == null) {
                publicData.append("&rom=");
            } else {
                publicData.append("&rom=");
                publicData.append(os);
            }
            final String rom_ver = romData.getVer();
            if (rom_ver == null) {
                publicData.append("&rom_ver=");
            } else {
                publicData.append("&rom_ver=");
                publicData.append(rom_ver);
            }
        }
        publicData.append("&vb_sn=" + Constant.getSpeakerSn());
        publicData.append("&user_id=" + uid);

        return publicData.toString();
    }

    @Override
    public String getCtrlAssetFileName() {
        return "kctrl.dat";
    }

    @Override
    public String getFmtAssetFileName() {
        return "kfmt.dat";
    }

    @Override
    public String getCtrlDstFilePath() {
        return "kctrl.dat";
    }

    @Override
    public String getFmtDstFilePath() {
        return "kfmt.dat";
    }

    @Override
    public String getNativeLibPathName() {
        return "/lib/libcmcm_support.so";
    }

    @Override
    public String getCacheDirectoryName() {
        return "support_";
    }

    @Override
    public String getPreferenceConfigName() {
        return "support_cfg";
    }

    @Override
    public int getMaxCacheCount() {
        // Up to 2000 cached entries are kept, and getDeleteCacheNum gives the 500 removed when
        // trimming.
        return 2 * 1000;
    }

    @Override
    public int getDeleteCacheNum() {
        return 500;
    }

    @Override
    public int getIntervalWifiNet() {
        // 5 * 60 * 1000 = 300000 ms, or 5 minutes, on Wi-Fi. The mobile interval below is 1800000
        // ms, or 30 minutes.
        return 5 * 60 * 1000;
    }

    @Override
    public int getIntervalMobileNet() {
        return 30 * 60 * 1000;
    }

    @Override
    public String getClientVersion() {
        // This reads the context from OrionClient, while getPublicData uses BaseApp's context for
        // its "ver" field.
        return String.valueOf(KInfocCommon.getVersionCode(OrionClient.getOrionContext()));
    }

    @Override
    public String getClientPrefix() {
        return "host_";
    }
}
