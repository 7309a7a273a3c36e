/*
 * Xiaomi push receiver that logs each callback after calling the base implementation and forwards
 * only clicked notifications. On a click, the msg value from the message's extra map goes to
 * PushMsgManager. Arrival, pass-through, registration and command results are logged but not acted
 * on.
 */
package com.qualefen.thirdpart.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

public class XMPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Log.d("XMPushMessageReceiver", "onNotificationMessageArrived: " + message);
    }


    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.d("XMPushMessageReceiver", "onReceivePassThroughMessage: " + message);
    }


    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        Log.d("XMPushMessageReceiver", "onNotificationMessageClicked: " + message);
        // Runs after super and the log line, so the click is recorded even when dispatch fails.
        handleMsg(context, message);

    }

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.d("XMPushMessageReceiver", "onReceiveRegisterResult: " + message);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Log.d("XMPushMessageReceiver", "onCommandResult: " + message);

    }

    private void handleMsg(Context context, MiPushMessage message) {
        try {
            // A null extra map, or a failure inside PushMsgManager, throws here and is caught
            // below, so the exception does not leave the receiver.
            Map<String, String> extra = message.getExtra();
            String msg = extra.get("msg");
            // An absent or empty msg is logged and dropped.
            if (!TextUtils.isEmpty(msg)) {
                PushMsgManager.handleMsg(context, msg);
            } else {
                Log.d("XMPushMessageReceiver","onNotificationMessageClicked: msg is empty");
            }

        } catch (Exception e) {
            Log.d("XMPushMessageReceiver","handleMsg: " + e.getLocalizedMessage());
        }
    }
}
