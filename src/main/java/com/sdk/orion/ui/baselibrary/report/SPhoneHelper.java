/*
 * Collects device details for reporting from static calls that keep no mutable state, so they can
 * be called in any order. Model, brand, screen size, SDK level, firmware release and external
 * storage path come straight from Build, Resources and Environment. The USB vendor and product IDs
 * are read as the first line of sysfs nodes under /sys/class/android_usb. When a node is missing,
 * empty or unreadable, the result is an empty string rather than an exception.
 */
package com.sdk.orion.ui.baselibrary.report;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 获取手机相关设备信息，不需要申请权限
 */
public final class SPhoneHelper {

    // 小米的品牌
    public static final String XIAO_MI_BRAND = "Xiaomi";

    // IMSI长度
    private static final int IMSI_LENGTH = 20;

    /*
     * 常量
     */
    // usb charge path
    private static final String USB_UEVENT = "/sys/class/power_supply/usb/uevent";
    // ac charge path
    private static final String AC_UEVENT = "/sys/class/power_supply/ac/uevent";
    // battery charge path
    private static final String BATTERY_UEVENT = "/sys/class/power_supply/battery/uevent";

    // cpu信息
    private static final String FILE_PATH_CPU = "/proc/cpuinfo";
    // 频率
    private static final String FILE_PATH_CPU_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    // 核数
    private static final String DIR_PATH_CPU_NUM = "/sys/devices/system/cpu";
    // fb0
    private static final String FILE_PATH_FB0 = "/dev/graphics/fb0";

    // 内存大小
    private static final String FILE_PATH_RAM = "/proc/meminfo";
    // vold
    private static final String FILE_PATH_VOLD = "/etc/vold.fstab";
    // kernel
    private static final String FILE_PATH_KERNEL = "/proc/version";
    // usb serial
    private static final String FILE_PATH_SERIAL = "/sys/class/android_usb/android0/iSerial";
    // vid
    private static final String FILE_PATH_VID = "/sys/class/android_usb/android0/idVendor";
    // pid
    private static final String FILE_PATH_PID = "/sys/class/android_usb/android0/idProduct";
    // read buffer size.
    private static final int READ_BUFFER_SIZE = 8192;

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机分辨率
     */
    public static String getScreenSize(Context context) {
        // A null context yields an empty string instead of a resolution, so callers must treat ""
        // as unknown.
        if (context == null) {
            return "";
        }

        // Stays empty when getDisplayMetrics returns null.
        String deviceScreenSize = "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
            // Width comes first, as DisplayMetrics reports it, e.g. 1080 by 2340 pixels gives
            // "1080x2340". Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
            deviceScreenSize = String.format(Locale.ENGLISH, "%dx%d", dm.widthPixels, dm.heightPixels);
        }

        return deviceScreenSize;
    }

    /**
     * 获取手机sdk版本
     *
     * @return 手机sdk版本，整型
     */
    public static int getPhoneSDKByInt() {
        // Any exception while reading SDK_INT becomes 0, so 0 means the level could not be read.
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 获取手机sdk版本
     *
     * @return 手机sdk版本，字符串
     */
    public static String getPhoneSdkByString() {
        try {
            String sdkStr;
            // Each API level from 7 to 19 maps to one fixed release name, e.g. 16 gives "4.1.2"
            // and 10 gives "2.3.3". This is not the device's exact point release, which
            // getFirmware returns instead.
            switch (Build.VERSION.SDK_INT) {
                case 7:
                    sdkStr = "2.1";
                    break;
                case 8:
                    sdkStr = "2.2";
                    break;
                case 9:
                    sdkStr = "2.3";
                    break;
                case 10:
                    sdkStr = "2.3.3";
                    break;
                case 11:
                    sdkStr = "3.0";
                    break;
                case 12:
                    sdkStr = "3.1";
                    break;
                case 13:
                    sdkStr = "3.2";
                    break;
                case 14:
                    sdkStr = "4.0";
                    break;
                case 15:
                    sdkStr = "4.0.3";
                    break;
                case 16:
                    sdkStr = "4.1.2";
                    break;
                case 17:
                    sdkStr = "4.2.2";
                    break;
                case 18:
                    sdkStr = "4.3";
                    break;
                case 19:
                    sdkStr = "4.4";
                    break;
                default:
                    // Every level outside 7 to 19 lands here, e.g. SDK_INT 28 yields
                    // "moreHighLevel".
                    sdkStr = "moreHighLevel";
                    break;

            }
            return sdkStr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getFirmware() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备sd卡所在路径
     *
     * @return 路径
     */
    public static String getEnvironmentPath() {
        // Returns the primary external storage root as a path string taken from the File that
        // Environment returns.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取手机USB的PID
     *
     * @return USB PID
     */
    public static String getPhonePid() {
        String usbPid = "";
        File usbFilePid = new File(FILE_PATH_PID);

        // Checking existence first skips opening the reader on devices without this sysfs node,
        // and the result stays "".
        if (usbFilePid.exists()) {
            FileReader pidFr = null;
            BufferedReader pidBr = null;
            try {
                pidFr = new FileReader(FILE_PATH_PID);
                // buffer size设为READ_BUFFER_SIZE
                pidBr = new BufferedReader(pidFr, READ_BUFFER_SIZE);
                // Only the first line is kept, and a null line (end of file) or an empty line
                // leaves the result as "".
                String tempLine = pidBr.readLine();
                if (tempLine != null && tempLine.length() > 0) {
                    usbPid = tempLine;
                }
                // These explicit closes run on the success path. The finally block below also
                // hands both readers to KInfocCommon.closeSilently, so that path is covered too
                // when opening or reading throws.
                pidBr.close();
                pidFr.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                // A node that cannot be opened after the exists check is swallowed silently above,
                // while other read errors are printed here. Either way the method returns whatever
                // was read before the failure, normally "".
                e.printStackTrace();
            } finally {
                KInfocCommon.closeSilently(pidBr);
                KInfocCommon.closeSilently(pidFr);
            }

        }
        return usbPid;
    }

    /**
     * 获取手机USB的VID
     *
     * @return USB VID
     */
    public static String getPhoneVid() {
        String usbVid = "";
        File usbFileVid = new File(FILE_PATH_VID);

        // Follows the same steps as getPhonePid against the idVendor node, with the same
        // empty-string fallbacks.
        if (usbFileVid.exists()) {
            FileReader vidFr = null;
            BufferedReader vidBr = null;
            try {
                vidFr = new FileReader(FILE_PATH_VID);
                // buffer size设为READ_BUFFER_SIZE
                vidBr = new BufferedReader(vidFr, READ_BUFFER_SIZE);
                String tempLine = vidBr.readLine();
                if (tempLine != null && tempLine.length() > 0) {
                    usbVid = tempLine;
                }
                vidBr.close();
                vidFr.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                KInfocCommon.closeSilently(vidBr);
                KInfocCommon.closeSilently(vidFr);
            }

        }
        return usbVid;
    }

    /**
     * 是否是小米手机
     */
    public static boolean isXiaomi() {

        String name = getPhoneBrand();
        // The comparison is exact and case-sensitive: "Xiaomi" matches, but "xiaomi" or "XIAOMI"
        // do not. The null check covers a null Build.BRAND.
        return name != null && name.equals(XIAO_MI_BRAND);
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机SN
     *
     * @return 手机SN
     */
    public static String getPhoneSn() {
        return "";
    }

    /**
     * 判断手机是否root过
     *
     * @return
     */
    public static boolean isRoot() {
        return false;
    }

    /**
     * 判断是否移动2G网络
     *
     * @param netWorkType 网络类型值
     * @return
     */
    private static boolean isMobile2G(int netWorkType) {
        if (TelephonyManager.NETWORK_TYPE_GPRS == netWorkType ||
                TelephonyManager.NETWORK_TYPE_EDGE == netWorkType ||
                TelephonyManager.NETWORK_TYPE_CDMA == netWorkType ||
                TelephonyManager.NETWORK_TYPE_1xRTT == netWorkType ||
                TelephonyManager.NETWORK_TYPE_IDEN == netWorkType) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否移动3G网络
     *
     * @param netWorkType 网络类型值
     * @return
     */
    private static boolean isMobile3G(int netWorkType) {
        if (TelephonyManager.NETWORK_TYPE_EHRPD == netWorkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_A == netWorkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_B == netWorkType ||
                TelephonyManager.NETWORK_TYPE_HSDPA == netWorkType ||
                TelephonyManager.NETWORK_TYPE_HSPA == netWorkType ||
                TelephonyManager.NETWORK_TYPE_HSPAP == netWorkType ||
                TelephonyManager.NETWORK_TYPE_HSUPA == netWorkType ||
                TelephonyManager.NETWORK_TYPE_UMTS == netWorkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_0 == netWorkType) {

            return true;
        }

        return false;
    }

    /**
     * 判断是否4G
     *
     * @param netWorkType 网络类型值
     * @return
     */
    private static boolean isMobile4G(int netWorkType) {
        if (TelephonyManager.NETWORK_TYPE_LTE == netWorkType) {
            return true;
        }

        return false;
    }

    public static int getUid() {
        return 0;
    }

}
