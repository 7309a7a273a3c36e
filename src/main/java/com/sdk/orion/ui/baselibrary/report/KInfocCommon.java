/*
 * Static helpers that gather device, app and channel values for report data. They cover the
 * version code and name, zero-padded ids built from the device id and subscriber id, the Android
 * ID, the MCC, the locale, the MAC address, phone properties through SPhoneHelper, and the channel
 * read from the APK. The shortcut flag and the channel are cached in static fields after their
 * first successful read. The channel is resolved through getChannelIdString, then
 * getRealChannelId, then getChannelFromMetaInf, with "100" as the fallback at each step.
 */
package com.sdk.orion.ui.baselibrary.report;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.SPUtil;

import java.io.Closeable;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 用于infoc报送用的公共类
 */
public class KInfocCommon {
    private static final String TAG = "KInfocCommon";
    /**
     * These are the padded lengths used by getIMSI (20) and getUUID (32).
     */
    public static final int IMSI_LENGTH = 20;
    public static final int UUID_LENGTH = 32;
    public static final int UUID_LENGTH_CLOUD3 = 16;

    /**
     * These are power-of-two flags, and NET_DEFAULT's 26 equals NET_WIFI + NET_3G + NET_4G.
     */
    public static final int NET_OFF = 0;
    public static final int NET_UNKNOWN = 1;
    public static final int NET_WIFI = 2;
    public static final int NET_2G = 4;
    public static final int NET_3G = 8;
    public static final int NET_4G = 16;
    public static final int NET_EXCEPTION = 32;
    public static final int NET_DEFAULT = 26;
    private static String sCH2;
    public static String sLocalCN;

    /**
     * This stays null while the APK read gives the default channel, so the read is tried again on
     * the next call.
     */
    private static String mRealChannel = null;
    /**
     * -1 means the meta-data has not been read yet.
     */
    private static int shortcutSwitch = -1;
    private static String sChannelID;
    private static String sTryNo;
    private static String mChanelNum = "0";

    private static final String DEFAULT_CHANNEL = "100";
    private static String PHONE_IMEI_KEY = "phone_imei";

    /**
     * 获取当前应用程序版本信息.
     *
     * @param context
     * @return 版本号
     */
    public static String getVersionCode(Context context) {
        // A null context gives null, a missing PackageInfo gives "0", and any exception gives a
        // fixed fallback code.
        if (context == null) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return Integer.toString(pi.versionCode);
            } else {
                return "0";
            }
        } catch (Exception e) {
            return Integer.toString(10110);
        }
    }

    /**
     * Only NameNotFoundException is caught here. A null context gives null.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

    }

    /**
     * Left-pads the device id with '0' to 32 characters. A 15-character id gets 17 zeros, an empty
     * id gives 32 zeros, and an id longer than 32 is kept whole without padding.
     */
    public static String getUUID(Context context) {
        if (context == null) {
            return null;
        }
        String deviceid = KInfocCommon.getIMEI(context);

        StringBuilder sb = new StringBuilder();
        int zerolength = deviceid != null ? deviceid.length() : 0;
        for (int i = 0; i < UUID_LENGTH - zerolength; i++)
            sb.append('0');
        if (deviceid != null) {
            sb.append(deviceid);
        }
        return sb.toString();
    }

    /**
     * Returns the value stored under PHONE_IMEI_KEY when non-zero. Otherwise it reads the device
     * id, stores it as an int when it fits one, and returns "" if no id is found.
     */
    public static String getIMEI(Context context) {
        int storedId = SPUtil.getInt(PHONE_IMEI_KEY);
        String deviceid = storedId != 0 ? "" + storedId : "";
        if (!TextUtils.isEmpty(deviceid)){
            return deviceid;
        }else{
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                deviceid = telMgr.getDeviceId();
                if (deviceid != null && !TextUtils.isEmpty(deviceid)){
                    // Integer.parseInt throws for a non-numeric id or one beyond int range, such
                    // as a 15-digit id. The Throwable catch then skips the save, but the id that
                    // was read is still returned. Leading zeros are lost in the stored form, so
                    // "0123" is later returned as "123".
                    SPUtil.saveInt(PHONE_IMEI_KEY,Integer.parseInt(deviceid));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return deviceid == null ? "" : deviceid;
        }
    }


    /**
     * Left-pads the subscriber id with '0' to 20 characters. A null context gives null, and a
     * failed lookup gives 20 zeros.
     */
    public static String getIMSI(Context context) {
        if (context == null) {
            return null;
        }
        String subscriberId = null;
        try {
            subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        int zerolength = subscriberId != null ? subscriberId.length() : 0;
        for (int i = 0; i < IMSI_LENGTH - zerolength; i++)
            sb.append('0');
        if (subscriberId != null) {
            sb.append(subscriberId);
        }
        return sb.toString();
    }


    /**
     * The "shortcut" meta-data integer is read once. Any exception, including missing meta-data,
     * caches 0, so the lookup is never retried.
     */
    public static synchronized int getAppInfoShortcutFlag(Context context) {
        if (shortcutSwitch == -1)
            try {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                shortcutSwitch = app.metaData.getInt("shortcut");
            } catch (Exception e) {
                shortcutSwitch = 0;
            }
        return shortcutSwitch;
    }

    /**
     * An exception leaves the result as "". Only the value from Settings is returned otherwise.
     */
    @TargetApi(8)
    public static String getAndroidID(Context context) {

        String ANDROID_ID = "";

        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return ANDROID_ID;
    }

    public static String getDeviceId(Context context) {
        String deviceid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceid;
    }

    /**
     * Uses the first three digits of the SIM operator, so "31026" gives 310. A short value or any
     * failure leaves 0.
     */
    public static int getMCC(Context context) {
        if (context == null) {
            return 0;
        }
        int mcc = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String strMcc = tm.getSimOperator();
            if (strMcc != null && strMcc.length() >= 3) {
                mcc = Integer.parseInt(strMcc.substring(0, 3));
            }
        } catch (Exception e) {
        }
        return mcc;
    }

    /**
     * Locale.toString gives forms such as "zh_CN" or "en".
     */
    public static String getCL() {
        Locale l = Locale.getDefault();
        return l.toString();
    }

    /**
     * Returns "" when the context, WifiManager or connection info is missing.
     */
    public static String getMac(Context context) {
        if (context == null) {
            return "";
        }

        @SuppressLint("WifiManagerPotentialLeak") WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm != null ? wm.getConnectionInfo() : null;
        return wi != null ? wi.getMacAddress() : "";
    }

    public static int getAPILevel() {
        return SPhoneHelper.getPhoneSDKByInt();
    }

    public static String getBrand() {
        return SPhoneHelper.getPhoneBrand();
    }

    public static String getModel() {
        return SPhoneHelper.getPhoneModel();
    }

    public static String getSerial() {
        return SPhoneHelper.getPhoneSn();
    }

    /**
     * A true root check maps to 1, and anything else maps to 0.
     */
    public static int getRoot() {
        return SPhoneHelper.isRoot() == true ? 1 : 0;
    }

    /**
     * A null argument is ignored, and any exception from close is swallowed.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            /**/
        }
    }

    /**
     * sLocalCN is cached after the first call even when it is empty. An empty value then stays in
     * place, and "100" is returned on every later call.
     */
    public static String getChannelIdString() {
        if (sLocalCN == null) {
            sLocalCN = KInfocCommon.getRealChannelId();
        }
        String cn = sLocalCN;
        if (TextUtils.isEmpty(cn)) {
            cn = DEFAULT_CHANNEL;
        }
        return cn;
    }

    /**
     * Only a non-default channel is cached here. A default result is returned but read from the
     * APK again next time.
     */
    public static String getRealChannelId() {
        if (mRealChannel != null) {
            return mRealChannel;
        }
        String channel = getChannelFromMetaInf();
        if (!DEFAULT_CHANNEL.equals(channel)) {
            mRealChannel = channel;
        }

        return channel;
    }

    // 从 APK 中 META-INF/cmcar_ 开头的条目名解析渠道号
    private static String getChannelFromMetaInf(){
        String channel = "";
        Context context = OrionClient.getOrionContext();
        if(null == context){
            return DEFAULT_CHANNEL;
        }
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            for (Enumeration<? extends ZipEntry> entries = zipfile.entries(); entries.hasMoreElements();) {
                String entryName = entries.nextElement().getName();
                if (entryName.startsWith("META-INF/cmcar_")) {
                    channel = entryName;
                    break;
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The text after the first '_' becomes the channel. For example, "META-INF/cmcar_ab_c"
        // gives "ab_c". No matching entry (""), a read failure, or a bare "META-INF/cmcar_" each
        // split into fewer than 2 parts and give "100".
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = DEFAULT_CHANNEL;
        }
        return channel;
    }


    /**
     * Always returns the constant 1.
     */
    public static int getProdId(){
        return 1;
    }
}
