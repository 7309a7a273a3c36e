/*
 * Huawei push receiver that forwards the payload of an opened notification to PushMsgManager.
 * Every other event is only logged before being passed to the base receiver. The payload is read
 * from the pushMsg extra as a JSON array whose elements may carry a msg string.
 */
package com.qualefen.thirdpart.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaWeiPushReceiver extends PushReceiver {

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Log.d("HuaWeiPushReceiver", "onEvent: " + event + " Bundle " + extras);

        // Only the notification-opened event triggers dispatch; token, state and message events do
        // not.
        if (TextUtils.equals("NOTIFICATION_OPENED", event.name())) {
            handlePushMsg(context, extras);
        }

    }

    private void handlePushMsg(Context context, Bundle extras) {
        String pushMsg = extras.getString("pushMsg");

        if (TextUtils.isEmpty(pushMsg)) {
            Log.d("HuaWeiPushReceiver","handleMsg: pushMsg is empty");
            return;
        }

        try {
            // The input [{"msg":"a"},{"x":1},{"msg":""}] forwards only "a". Elements without msg,
            // or with an empty one, are skipped.
            JSONArray jsonArray = new JSONArray(pushMsg);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("msg")) {
                    String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        PushMsgManager.handleMsg(context, msg);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by PushMsgManager, is logged here and stops the
            // remaining elements.
            Log.d("HuaWeiPushReceiver","handleMsg: " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        // Decodes the bytes with the platform default charset, for the log line only.
        Log.d("HuaWeiPushReceiver", "onPushMsg: " + new String(msg) + " Bundle " + extras);
        return super.onPushMsg(context, msg, extras);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg,String arg2) {
        Log.d("HuaWeiPushReceiver", "onPushMsg: " + new String(msg) + " arg2 " + arg2);
        super.onPushMsg(context, msg, arg2);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("HuaWeiPushReceiver", "onPushState: " + pushState);
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Log.d("HuaWeiPushReceiver", "onToken: " + token + "bundke " + extras);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);

        Log.d("HuaWeiPushReceiver", "onToken: " + token);
    }
}
