/*
 * Asks the Orion SDK to sync all of the user's devices, then posts a DeviceSyncEvent with the
 * first flag true and the new equipment info before signalling success. The parsed device list is
 * not passed to the caller; only success or error is reported.
 */
package com.cmcm.xiaobao.phone.smarthome.f;

import com.cmcm.xiaobao.phone.smarthome.SmartHomeSyncDataBean;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeException;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeTask;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.google.gson.Gson;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步用户所有设备，并发送同步结果事件
 */
public class SyncAllDevicesTask extends SmartHomeTask {

    @Override
    protected boolean canStart() {
        return true;
    }

    @Override
    protected void execute() {
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/syncUserAllDevices", null, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                handleResponse(data);
            }

            public void handleResponse(String data) {
                SmartHomeSyncDataBean responseBean = new Gson().fromJson(data, SmartHomeSyncDataBean.class);
                // Null from Gson (null or empty body) ends the task with code 3 and no event
                // posted.
                if (responseBean == null) {
                    notifyError(new SmartHomeException(3, "同步失败"));
                    return;
                }
                EventBus.getDefault().post(new EventTag.DeviceSyncEvent(true, responseBean.getNew_equip_info()));
                notifySuccess();
            }

            @Override
            public void onFailed(int i, String s) {
                // The SDK message is appended straight after the fixed text, with no separator.
                notifyError(new SmartHomeException(3, "同步失败" + s));
            }
        });
    }
}
