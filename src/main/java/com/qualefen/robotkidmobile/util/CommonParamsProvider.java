package com.qualefen.robotkidmobile.util;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.local.DeviceInfoProvider;
import com.qualefen.data.prefs.PrefsProvider;

/**
 * User id, latitude and longitude are always empty. Channel, language and client type are fixed
 * literals.
 */
public class CommonParamsProvider implements DeviceInfoProvider {

    @Override
    public String getDeviceId() {

        return DeviceUtils2.getDeviceId();
    }

    @Override
    public String getRemoteUid() {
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
        return DeviceUtils2.getModel();
    }

    @Override
    public int getOsSdkInt() {
        return DeviceUtils2.getOsSdkInt();
    }

    @Override
    public String getOsVersion() {
        return DeviceUtils2.getOsVersion();
    }

    @Override
    public String getBrand() {
        return DeviceUtils2.getBrand();
    }

    @Override
    public String getManufacturer() {
        return DeviceUtils2.getManufacturer();
    }

    @Override
    public String getCpuAbi() {
        return DeviceUtils2.getCpuAbi();
    }

    @Override
    public String getScreenSize() {
        return DeviceUtils2.getScreenSize();
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getChannel() {
        return "channel";
    }

    @Override
    public String getAppVersion() {
        return DeviceUtils2.getAppVersion(AppContext.getContext());
    }

    @Override
    public String getLanguage() {
        return "zh_CN";
    }

    /**
     * Seconds since the epoch, so 1500000000123 ms becomes "1500000000".
     */
    @Override
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public String getUptime() {
        long uptime = DeviceUtils2.getUptimeMillis(AppContext.getContext());
        // Only positive values are converted to seconds. Zero or negative values pass through
        // unchanged, so -1 stays "-1".
        if (uptime > 0) {
            uptime /= 1000;
        }
        return String.valueOf(uptime);
    }

    @Override
    public String getNetworkType() {
        return DeviceUtils2.getNetworkType(AppContext.getContext());
    }

    @Override
    public String getOperator() {
        return DeviceUtils2.getOperator(AppContext.getContext());
    }

    @Override
    public String getMacAddress() {
        return DeviceUtils2.getMacAddress(AppContext.getContext());
    }

    @Override
    public String getAndroidId() {
        return DeviceUtils2.getAndroidId(AppContext.getContext());
    }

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
