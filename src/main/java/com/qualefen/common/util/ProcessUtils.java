/*
 * Finds the name of the current process by matching its pid against the running app processes. The
 * main process is the one whose name equals the package name. getPackageInfo reads this package's
 * info with no flags.
 */
package com.qualefen.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * <p>
 * 进程工具类。
 */
public class ProcessUtils {

    /**
     * 判断运行在主进程还是其他进程。
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A name that cannot be found (null) counts as the main process.
        return processName == null || processName.equalsIgnoreCase(context.getPackageName());
    }

    /**
     * 获取进程名称。
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        try {
            // Any exception, including looping over a null process list, is caught and leaves the
            // name null.
            processes = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * 获得当前包信息。
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pakManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Returns null if the lookup throws.
            packageInfo = pakManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

}
