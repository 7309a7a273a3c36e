/*
 * Decodes a push message into PushMsgSlot with Gson and acts on its mt type. One type launches QQ
 * login, another posts RobotDeletedEvent on the default EventBus, and all other types are ignored.
 */
package com.qualefen.thirdpart.push;

import android.content.Context;
import android.util.Log;

import com.qualefen.common.event.RobotDeletedEvent;
import com.qualefen.thirdpart.data.PushMsgSlot;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class PushMsgManager {

    public static void handleMsg(Context context, String msg) {
        handleMsg(context, msg, false);
    }

    public static void handleMsg(Context context, String msg, boolean fromShow) {
        Log.d("PushMsgManager", "handleMsg: " + msg);
        // Gson throws on malformed JSON, and that exception reaches the caller.
        PushMsgSlot slot = new Gson().fromJson(msg, PushMsgSlot.class);
        // Returns quietly when parsing yields null, as it does for an empty string, or when mt is
        // absent.
        if (slot == null || slot.getMt() == null) {
            return;
        }
        switch (slot.getMt()) {
            case "xiaowei:need_bind":
                QQLoginLauncher.startQqLogin(context);
                break;
            case "dm:robot_delete":
                EventBus.getDefault().post(new RobotDeletedEvent());
                break;
            default:
                break;
        }
    }
}
