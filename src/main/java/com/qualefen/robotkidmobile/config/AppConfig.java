/*
 * Implements interface c by returning fixed literals and device, app, channel and package values,
 * each one computed again on every call.
 */
package com.qualefen.robotkidmobile.config;

import android.text.TextUtils;

import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.util.DeviceUtils;
import com.ijinshan.cloudconfig.a.c;

public class AppConfig implements c {
    @Override
    public String b() {
        return "";
    }

    @Override
    public String c() {
        return DeviceUtils.getDeviceInfo();
    }

    @Override
    public String d() {
        return "qualefen";
    }

    @Override
    public String e() {
        return "";
    }

    @Override
    public String f() {
        return "";
    }

    @Override
    public String g() {
        return DeviceUtils.getAppInfo(AppContext.getContext());
    }

    @Override
    public String h() {
        // TextUtils.equals accepts null: channel "7" returns "7", channel "0" returns the text
        // "null", and a null channel returns null.
        if (!TextUtils.equals(AppApplication.sChannel, "0")) {
            return AppApplication.sChannel;
        }
        return "null";
    }

    @Override
    public String i() {
        return "";
    }

    @Override
    public String j() {
        return "";
    }

    @Override
    public String k() {
        return "";
    }

    @Override
    public String l() {
        // The package name comes from the context held by AppContext.
        return AppContext.getContext().getPackageName();
    }

    @Override
    public String a() {
        return "android";
    }
}
