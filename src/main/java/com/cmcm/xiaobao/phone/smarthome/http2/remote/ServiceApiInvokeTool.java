/*
 * Holds a shared Gson instance and a private argument class that gathers values from the user
 * session, the phone's build info, stored binding constants and helper methods into one flat
 * object describing the client, the bound speaker and the phone. The fields use snake_case names,
 * so Gson would write those names as the keys of a serialized instance.
 */
package com.cmcm.xiaobao.phone.smarthome.http2.remote;

import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.cmcm.xiaobao.phone.smarthome.http2.UserSession;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.google.gson.Gson;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

/**
 * Remote Service invoking tool.
 */
public class ServiceApiInvokeTool {
    private static Gson gson = new Gson();

    @Keep
    private static class CommentArguments {
        String client_id = UserSession.getInstance().getUserId();
        String os_type = "1";
        String source = "1";
        String lat = "";
        String lng = "";
        String app_version = PublicMethod.getVersion(SmartHomeManager.getInstance().getContext());

        // bind info
        String open_id = Constant.getOpenID();
        String speaker_sn = Constant.getSpeakerDeviceId();
        String access_token = Constant.getAccessToken();
        String user_id = UserSession.getInstance().getToken();
        // os info
        String device_id;
        String channel = "10";
        String os_version = Build.VERSION.RELEASE;
        String mobile_type = Build.MODEL;
        String dt = PublicMethod.getSystemTimeString();

        /**
         * Field initializers run before this body, so speaker_sn already holds the constant's
         * value when it is checked here. An empty device id or an empty speaker serial is replaced
         * with a fixed default text.
         */
        CommentArguments() {
            String deviceId = PublicMethod.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                device_id = deviceId;
            } else {
                device_id = "mobile_device_id";
            }
            if (TextUtils.isEmpty(speaker_sn)) {
                speaker_sn = "def_speaker_sn";
            }
        }
    }

}
