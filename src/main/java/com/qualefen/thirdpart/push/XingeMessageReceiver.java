/*
 * Xinge push receiver that turns shown and clicked notifications into PushMsgManager calls. Both
 * paths read the notification's custom content as a JSON object and pass its msg string on.
 * fromShow is set to true when the notification is shown and false when it is clicked. A click
 * whose result text contains the bind type launches QQ login directly instead. Registration and
 * tag callbacks only log, and text messages only have two fields logged.
 */
package com.qualefen.thirdpart.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XingeMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Log.d("XingeMessageReceiver", "onRegisterResult: ");
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        Log.d("XingeMessageReceiver", "onUnregisterResult: ");
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.d("XingeMessageReceiver", "onSetTagResult: ");
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Log.d("XingeMessageReceiver", "onDeleteTagResult: ");
    }


    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.d("XingeMessageReceiver", "onTextMessage: " + xgPushTextMessage.toString());
        String customContent = xgPushTextMessage.getCustomContent();
        // Null or empty custom content is skipped, and malformed JSON is printed and ignored.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // optString returns an empty string for a missing key, so absent fields log as
                // blank rather than throwing.
                Log.d("XingeMessageReceiver","get aaa value:" + obj.optString("aaa"));
                Log.d("XingeMessageReceiver","get bbb value:" + obj.optString("bbb"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.d("XingeMessageReceiver", "onNotifactionClickedResult: "+ xgPushClickedResult.toString());

        // Matches against the whole toString text of the result rather than a parsed field, so the
        // type is found wherever it appears in that text.
        if (xgPushClickedResult.toString().contains("xiaowei:need_bind")) {
            Log.d("XingeMessageReceiver", "message clicked, to show qq login dialog");
            QQLoginLauncher.startQqLogin(context);
        } else {
            handleMsg(context, xgPushClickedResult.getCustomContent(), false);
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.d("XingeMessageReceiver", "onNotifactionShowedResult: " + xgPushShowedResult.getCustomContent());

        // Shown notifications are dispatched too, and PushMsgManager chooses its action by message
        // type.
        handleMsg(context, xgPushShowedResult.getCustomContent(), true);
    }

    private void handleMsg(Context context, String customContent, boolean fromShow){
        // The content {"msg":"x"} forwards "x", while {} or {"msg":""} forwards nothing.
        if (TextUtils.isEmpty(customContent)){
            return;
        }
        try {
            JSONObject object = new JSONObject(customContent);
            if (object.has("msg")) {
                String msg = object.getString("msg");

                if (!TextUtils.isEmpty(msg)) {
                    PushMsgManager.handleMsg(context, msg, fromShow);
                }
            }

        } catch (JSONException e) {
            // Only JSONException is caught here; other exceptions from the dispatch propagate to
            // the receiver.
            e.printStackTrace();
        }
    }
}
