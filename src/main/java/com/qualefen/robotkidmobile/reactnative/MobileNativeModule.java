/*
 * Exposes native Android services to React Native JavaScript under the name "MobileNativeModule":
 * toasts, stored identity values, the API host and common query parameters, deeplink opening and
 * event reporting. Getter methods answer asynchronously through a Promise, while show,
 * openDeeplink and report return nothing to the script side.
 */
package com.qualefen.robotkidmobile.reactnative;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.qualefen.common.util.StringUtils;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.util.DeeplinkHandler;
import com.cm.base.infoc.InfocReporter;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNativeModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MobileNativeModule";

    public MobileNativeModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void show(String message, int duration) {
        // duration is passed straight to Toast, so script callers must send a Toast length
        // constant value.
        Toast.makeText(getReactApplicationContext(), message, duration).show();
    }

    @ReactMethod
    public void getConfig(Promise promise) {
        // Builds a JSON object with fid, userId and token read from preferences and resolves the
        // promise with it serialized as a string, not as a map; a JSONException rejects the
        // promise instead.
        JSONObject obj = new JSONObject();
        try {
            obj.put("fid", PrefsProvider.getPrefs().getFid().get());
            obj.put("userId", PrefsProvider.getPrefs().getUserId().get());
            obj.put("token", PrefsProvider.getPrefs().getToken().get());
            promise.resolve(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getCommonParams(Promise promise) {
        promise.resolve(PhoneApiManager.getInstance().getCommonQueryJson());
    }

    @ReactMethod
    public void getHost(Promise promise) {
        promise.resolve(PhoneApiManager.getInstance().getHost());
    }

    @ReactMethod
    public static void openDeeplink(@NonNull String link) {
        DeeplinkHandler.open(link);
    }

    @ReactMethod
    public void report(String eventId, String param,boolean isFull) {
        // param is converted by StringUtils.toContentValues before reporting, while isFull is
        // forwarded unchanged.
        InfocReporter.report(eventId, StringUtils.toContentValues(param),isFull);
    }
}
