/*
 * Decides whether a failed request should flip the client between a main and a spare service, and
 * stores which one is current in its own private preferences file. Until setNeedSwich(true) is
 * called, isNeedSwich(Throwable) returns false and changes nothing. When one of the listed
 * network, TLS or auth exceptions arrives, it stores a switch flag, toggles the current-service
 * value and notifies the registered OrionSwitchListener. isDefualService reads the stored value
 * back and treats a missing entry as the main service.
 */
package com.sdk.orion.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syratro.error.AuthException;
import com.sdk.orion.orion.OrionClient;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

public class OrionSwitchUtil {
    private static final String TAG = "OrionSwitchUtil";
    /**
     * Only one listener is kept: a later setOrionSwitchListener call replaces the earlier one, and
     * passing null turns notification off.
     */
    private static OrionSwitchListener mOrionSwitchListener;
    private static final String SP_NAME = "orion_switch_sp";
    private static String CURRENT_SERVICE_KEY = "orion_current_service_key";
    private static String SWITCH_SERVICE_KEY = "orion_switch_service_key";

    /**
     * Static and never initialised, so it starts as false.
     */
    private static boolean isPlatformNeedDoubleRoom;
    /**
     * 平台支持双房间配置
     *
     * @param isNeedDoubleRoom true 支持双房间，false表示不支持
     */
    public static void setNeedSwich(boolean isNeedDoubleRoom) {
        isPlatformNeedDoubleRoom = isNeedDoubleRoom;
    }

    public static void setOrionSwitchListener(OrionSwitchListener orionSwitchListener) {
        mOrionSwitchListener = orionSwitchListener;

    }

    /**
     * 判断是否需要
     */
    private static boolean isNeedSwich() {
        if (SPUtil.getBoolean(SWITCH_SERVICE_KEY)) {
            getSharedPreferences().edit().putBoolean(SWITCH_SERVICE_KEY, false).apply();
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要切换
     */
    public static boolean isNeedSwich(Throwable t) {
        // t must not be null, because toString is called before any other check.
        Log.d(TAG, "isPlatformNeed:" + isPlatformNeedDoubleRoom + " e:" + t.toString());
        if (!isPlatformNeedDoubleRoom) {
            return false;
        }
        //判断是否需要双房间切换
        if (t instanceof SocketException ||
                t instanceof InterruptedIOException ||
                t instanceof ProtocolException ||
                t instanceof UnknownServiceException ||
                t instanceof SSLException ||
                t instanceof AuthException) {
            getSharedPreferences().edit().putBoolean(SWITCH_SERVICE_KEY, true).apply();
            //如果当前正在主房间，则标记为备房间，反之同理
            saveCurrentService(isDefualService() ? SPARE_SERVICE : DEFUALT_SERVICE);
            // This runs after the toggle, so isDefualService here reports the service just
            // switched to.
            GrabLogUtils.write("OrionSwitch:" + t.getMessage() + " isDefualService = " + isDefualService());
            if (mOrionSwitchListener != null) {
                // Runs synchronously on the caller's thread, after both preference writes have
                // been queued.
                mOrionSwitchListener.onSwitch();
            }
            Log.d(TAG, "OrionSwitch:" + t.getMessage() + " isDefualService = " + isDefualService());
            return true;
        }
        return false;
    }

    /**
     * 判断请求是否成功
     */
    public static boolean isSuccessFul(int code) {
        // 请求成功
        return code >= 200 && code < 300;
    }

    private static SharedPreferences getSharedPreferences() {
        return OrionClient.getOrionContext().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 判断当前服务是否是主房间服务
     *
     * @return true 是默认服务，false表示备服务
     */
    public static boolean isDefualService() {
        // getInt falls back to DEFUALT_SERVICE, so a fresh install counts as the main service.
        return DEFUALT_SERVICE == getSharedPreferences().getInt(CURRENT_SERVICE_KEY, DEFUALT_SERVICE);
    }

    private static void saveCurrentService(int server) {
        getSharedPreferences().edit().putInt(CURRENT_SERVICE_KEY, server).apply();
    }

    public interface OrionSwitchListener {
        void onSwitch();
    }

    private static int DEFUALT_SERVICE = 0;
    private static int SPARE_SERVICE = 1;
}
