/*
 * Syncs one third-party platform's devices, choosing the transport by the second argument. When it
 * is "1", the first argument is mapped to a numeric platform id and sent over the local socket as
 * request type 1; otherwise the first argument becomes the token of an Orion SDK call to
 * syncUserSinglePlatformDevices. The socket path only signals success or failure, while the SDK
 * path parses the reply, posts a DeviceSyncEvent and hands the device list to notifyResult.
 */
package com.cmcm.xiaobao.phone.smarthome.f;

import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeSyncDataBean;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeException;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeTask;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.model2.TokenHolder;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketManager;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.MainThreadCallback;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 同步第三方设备
 */
public class SpeakerSyncTask extends SmartHomeTask {
    private String[] params;

    /**
     * Callers must pass at least two strings: index 0 is the platform key or token and index 1
     * selects the path; fewer cause an ArrayIndexOutOfBoundsException in execute.
     */
    public SpeakerSyncTask(String... params) {
        super();
        this.params = params;
    }

    @Override
    protected void execute() {
        log("Start syncSpeakerSdkDevice");
        if ("1".equals(params[1])) {
            log("Start syncSpeakerSdkDevice");
            // Keys other than the three below leave -1, which is still sent.
            int platformId = -1;

            if ("orion.ovs.rsplatform.0127265762".equals(params[0])) {
                platformId = 3;
            } else if ("orion.ovs.rsplatform.0904856678".equals(params[0])) {
                platformId = 1;
            } else if ("orion.ovs.rsplatform.9436073952".equals(params[0])) {
                platformId = 6;
            }

            // Inside this branch the name params now means this list, not the constructor
            // arguments.
            ArrayList<Integer> params = new ArrayList<>();
            params.add(platformId);

            SocketManager.getInstance().sendRequestObject(1, params, new MainThreadCallback() {

                @Override
                public void onMainThreadResult(int requestId, String data) {
                    // Only a result id of 1 counts as success; any other id is reported as error
                    // code 2.
                    if (requestId == 1) {
                        log("SyncSpeakerSdkDevice success");
                        notifySuccess();
                    } else {
                        log("SyncSpeakerSdkDevice error.......");
                        notifyError(new SmartHomeException(2, "同步失败"));
                    }
                }

                @Override
                public void onMainThreadFailure(int requestId, Exception exception) {
                    log("SyncSpeakerSdkDevice failure!!!");
                    notifyError(new SmartHomeException(2, R.string.connect_speakers_timeout));
                }
            });
        } else {
            OrionClient.getInstance().getSmartHomeSdk("/SmartHome/syncUserSinglePlatformDevices", new TokenHolder(params[0]), new ContentCallBack<String>() {
                @Override
                public void onSucceed(String data) {
                    handleResponse(data);
                }

                public void handleResponse(String data) {
                    log("SyncSpeakerSdkDevice success");
                    SmartHomeSyncDataBean responseBean = new Gson().fromJson(data, SmartHomeSyncDataBean.class);
                    // Gson returns null for null or empty input, which goes to onFailed with code
                    // 3 and an empty detail.
                    if (responseBean != null) {
                        // The event carries false here, where the all-devices task passes true.
                        EventBus.getDefault().post(new EventTag.DeviceSyncEvent(false, responseBean.getNew_equip_info()));
                        notifyResult(responseBean.getList());
                    } else {
                        onFailed(3, "");
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    log("SyncSpeakerSdkDevice error.......");
                    notifyError(new SmartHomeException(3, "同步失败" + s));
                }
            });
        }
    }

    private static void log(String message) {
        LogUtils.debug("SpeakerSdkSyncTask", message);
    }
}
