/*
 * Supplies the common field values attached to report records through MobileInfocCommonInterface,
 * with one String-returning method per field. Device, SIM and network values come from
 * DeviceUtils, and account values come from PrefsProvider. Fields the app does not collect return
 * the constant "0". @Keep keeps the class through code shrinking.
 */
package com.qualefen.robotkidmobile;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.VolumeUtil;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.infoc.common.MobileInfocCommonInterface;
import com.qualefen.robotkidmobile.util.DeviceUtils;

@Keep
public class MobileInfocCommonImpl implements MobileInfocCommonInterface {

    private static final String TAG = "MobileInfocCommonImpl";

    @Override
    public String lang() {
        String lang = DeviceUtils.getLang();
        // An empty or null language is reported as "0"; app_lang instead returns
        // DeviceUtils.getLang unchanged.
        return TextUtils.isEmpty(lang) ? "0" : lang;
    }

    @Override
    public String net() {
        // Concatenating with "" turns whatever getNetType returns into a String.
        return DeviceUtils.getNetType() + "";
    }

    @Override
    public String brand() {
        return DeviceUtils.getBrand();
    }

    @Override
    public String model() {
        return DeviceUtils.getModel();
    }

    @Override
    public String osv() {
        return DeviceUtils.getOsVersion();
    }

    @Override
    public String api_level() {
        return DeviceUtils.getApiLevel();
    }

    @Override
    public String store_ch() {
        return AppApplication.sChannel;
    }

    @Override
    public String appv() {
        return DeviceUtils.getAppVersion(AppContext.getContext());
    }

    @Override
    public String app_lang() {
        return DeviceUtils.getLang();
    }

    @Override
    public String c_time() {
        // Seconds, not milliseconds: integer division drops the remainder, so 5123 ms becomes "5".
        return System.currentTimeMillis() / 1000 + "";
    }

    @Override
    public String in_time() {
        long installTime = DeviceUtils.getInstallTime(AppContext.getContext());
        // Positive install times are converted from milliseconds to seconds, so 90500 becomes
        // "90". Zero or negative values pass through unchanged, so 0 stays "0".
        return String.valueOf(installTime > 0 ? installTime / 1000 : installTime);
    }

    @Override
    public String fam_id() {
        return PrefsProvider.getInstance().getFamilyId().get();
    }

    @Override
    public String dtoken() {
        // Fixed value; this field and the other constant "0" fields below are not collected.
        return "0";
    }

    @Override
    public String fam_num() {
        return "0";
    }

    @Override
    public String idfa() {
        return "0";
    }

    @Override
    public String lat() {
        return "0";
    }

    @Override
    public String lon() {
        return "0";
    }

    @Override
    public String pf() {
        return "android";
    }

    @Override
    public String phone() {
        return "0";
    }

    @Override
    public String reg_time() {
        return "0";
    }

    @Override
    public String sim_mcc() {
        return DeviceUtils.getSimMcc(AppContext.getContext());
    }

    @Override
    public String sim_mnc() {
        return DeviceUtils.getSimMnc(AppContext.getContext());
    }

    @Override
    public String net_mcc() {
        return DeviceUtils.getNetMcc(AppContext.getContext());
    }

    @Override
    public String net_mnc() {
        return DeviceUtils.getNetMnc(AppContext.getContext());
    }

    @Override
    public String uid() {
        return PrefsProvider.getInstance().getUid().get();
    }

    @Override
    public String token() {
        return "0";
    }

    @Override
    public String ctrace() {
        // Unlike c_time, this is in milliseconds and is taken fresh on each call.
        return System.currentTimeMillis() + "";
    }

    @Override
    public String xaid() {
        String xaid = VolumeUtil.getXaid(AppContext.getContext());
        // An empty or null id is reported as "0", matching the other fields with no value.
        if (TextUtils.isEmpty(xaid)) {
            return "0";
        }
        return xaid;
    }

    @Override
    public String Kid_age() {
        return "0";
    }

    @Override
    public String Kid_gender() {
        return "0";
    }

    @Override
    public String app_id() {
        return "100001";
    }

    @Override
    public String dev_debug() {
        // String.valueOf of the stored debug preference; spe_debug below reports exactly the same
        // value.
        return String.valueOf(PrefsProvider.getInstance().getDebug().get());
    }

    @Override
    public String spe_debug() {
        return String.valueOf(PrefsProvider.getInstance().getDebug().get());
    }
}
