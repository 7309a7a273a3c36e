/*
 * Receives callbacks from the messaging layer and routes them. Custom JSON is parsed once as
 * MsgBeanSlot to read its "cate" field. The text is then parsed again as the type that category
 * needs and handed to a manager or EventBus; unknown categories are ignored. Instant messages go
 * to MessageBoardNotifier, and a forced logout goes to UserManager.
 */
package com.qualefen.robotkidmobile.msg;

import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.bean.MsgBean;
import com.qualefen.common.event.RobotStatChangeEvent;
import com.qualefen.common.msg.MsgBeanSlot;
import com.qualefen.msg.MsgRegistManager;
import com.qualefen.robotkidmobile.capture.CaptureManager;
import com.qualefen.robotkidmobile.entry.MsgOrderSlot;
import com.qualefen.robotkidmobile.entry.MsgStatSlot;
import com.qualefen.robotkidmobile.event.ResultEvent;
import com.qualefen.robotkidmobile.manager.BuyManager;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.thirdpart.push.PushPlaceholder;
import com.qualefen.videocall.lib.call.VideoMessageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMMessage;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgHandlerImpl implements MsgRegistManager.MsgListener {

    /**
     * Reused only by handlePlayContent; the switch branches build their own Gson instances.
     */
    private final Gson gson = new Gson();

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onCustomData(String data) {
        Log.i("MsgHandleImpl", "msg\t" + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        MsgBeanSlot baseSlot = new Gson().fromJson(data, MsgBeanSlot.class);
        if (baseSlot != null) {
            switch (baseSlot.getCate()) {
                case "conf":{
                    MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                    VideoMessageManager.getInstance().onMessage(msgBean);
                    break;
                }
                case "robot_work":
                    Log.d("onReceive", "onReceive: " + data);
                    // The whole payload is reparsed as MsgStatSlot, and getWorkList turns it into
                    // a list that is always non-null for the event.
                    MsgStatSlot cardInfo = new Gson().fromJson(data, MsgStatSlot.class);
                    EventBus.getDefault().post(new RobotStatChangeEvent(cardInfo.getData().getWorkList()));
                    break;
            // For order messages, the "data" value is read from org.json as text and parsed a
            // second time by Gson into MsgOrderSlot. If "data" is missing, a JSONException is
            // thrown and caught, and BuyManager is not called.
            case "pay_ov_order":
                try {
                    Gson gson=new Gson();
                    // 解析最外层的JSON对象
                    JSONObject jsonObject = new JSONObject(data);

                    // 从最外层的JSON对象中获取"data"对象
                    String dataString = jsonObject.getString("data");

                    // 接着解析"data"对象
                    MsgOrderSlot orderSlot = gson.fromJson(dataString, MsgOrderSlot.class);

                    // 打印解析后的数据
                    Log.d("MsgHandleImpl", "onReceive: " + gson.toJson(orderSlot));
                    BuyManager.getInstance().onPayMessage(orderSlot);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                // Command replies are resolved by handlePlayContent into a ResultEvent.
                case "robot_play_content": {
                    handlePlayContent(data);
                    break;
                }
                // The raw JSON text is passed on unparsed; CaptureManager reads it itself.
                case "robot_screen_capture": {
                    CaptureManager.getInstance().onCaptureDone(data);
                    break;
                }
                case "robot_xiaowei":
                    // Posted as sticky, so subscribers that register later still receive the most
                    // recent one.
                    EventBus.getDefault().postSticky(new PushPlaceholder());
                    break;
            }
        }
    }

    /**
     * The TypeToken keeps the generic argument, so Gson fills "data" as a CmdResult and not as a
     * map. The message id and return code are only posted when that object is present.
     */
    private void handlePlayContent(String data) {
        Type type = new TypeToken<MsgBeanSlot<CmdResult>>() {
        }.getType();
        MsgBeanSlot<CmdResult> baseSlot = gson.fromJson(data, type);
        if (baseSlot != null && baseSlot.getData() != null) {
            CmdResult cmdResult = baseSlot.getData();
            EventBus.getDefault().post(new ResultEvent(cmdResult.cmdMsgId, cmdResult.cmdRet));
        }
    }

    @Override
    public void onMessage(TIMMessage message) {
        MessageBoardNotifier.getInstance().notifyMessage(message);
    }

    @Override
    public void onForceOffline() {
        UserManager.getInstance().forceOffline();
    }
}
