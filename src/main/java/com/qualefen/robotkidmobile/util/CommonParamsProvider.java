package com.qualefen.robotkidmobile.util;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.local.DeviceInfoProvider;
import com.qualefen.data.prefs.PrefsProvider;

/**
 * Supplies the common device and user parameters that DeviceInfoProvider asks for. Hardware and OS
 * facts come from DeviceUtils, and uid and token are read from prefs at each call, so a changed
 * stored value shows up on the next request. Several fields return fixed literals.
 */
public class CommonParamsProvider implements DeviceInfoProvider {

    @Override
    public String getDeviceId() {

        return DeviceUtils.getDeviceId();
    }

    @Override
    public String getRemoteUid() {
        // Reads the stored value at call time, not a value cached at construction.
        return PrefsProvider.getPrefs().remoteUid().get();
    }

    @Override
    public String getLocalUid() {
        return PrefsProvider.getPrefs().localUid().get();
    }

    @Override
    public String getToken() {
        return PrefsProvider.getPrefs().token().get();
    }

    @Override
    public String getModel() {
        return DeviceUtils.getModel();
    }

    @Override
    public int getOsSdkInt() {
        return DeviceUtils.getOsSdkInt();
    }

    @Override
    public String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    @Override
    public String getBrand() {
        return DeviceUtils.getBrand();
    }

    @Override
    public String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    @Override
    public String getCpuAbi() {
        return DeviceUtils.getCpuAbi();
    }

    @Override
    public String getScreenSize() {
        return DeviceUtils.getScreenSize();
    }

    /**
     * Returns an empty string rather than any stored id.
     */
    @Override
    public String getUserId() {
        return "";
    }

    /**
     * Fixed literal values; nothing device-specific is read.
     */
    @Override
    public String getChannel() {
        return "channel";
    }

    @Override
    public String getAppVersion() {
        return DeviceUtils.getAppVersion(AppContext.getContext());
    }

    @Override
    public String getLanguage() {
        return "zh_CN";
    }

    @Override
    public String getTimestamp() {
        // Seconds since the epoch, truncated: 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public String getUptime() {
        // Converts to seconds only when the value is positive. Example: 2500 gives "2", while a
        // zero or negative value is returned unchanged, such as "-1".
        long uptime = DeviceUtils.getUptimeMillis(AppContext.getContext());
        if (uptime > 0) {
            uptime /= 1000;
        }
        return String.valueOf(uptime);
    }

    @Override
    public String getNetworkType() {
        return DeviceUtils.getNetworkType(AppContext.getContext());
    }

    @Override
    public String getOperator() {
        return DeviceUtils.getOperator(AppContext.getContext());
    }

    @Override
    public String getMacAddress() {
        return DeviceUtils.getMacAddress(AppContext.getContext());
    }

    @Override
    public String getAndroidId() {
        return DeviceUtils.getAndroidId(AppContext.getContext());
    }

    /**
     * Both coordinates are returned empty; no location is read.
     */
    @Override
    public String getLatitude() {

        return "";
    }

    @Override
    public String getLongitude() {

        return "";
    }

    @Override
    public String getClientType() {

        return "100001";
    }

}
