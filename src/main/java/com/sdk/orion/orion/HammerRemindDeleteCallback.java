/*
 * Sends HAMMER_REMIND_DELETE for one integer alarm id. The constructor stores the id as alarmId.
 * onResponse wraps it in an AlarmDelete slot, adds the intent and executes with the caller's
 * JsonCallback, which also receives errors passed through onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerRemindDeleteCallback extends OrionRequestCallBack {
    final int alarmId;
    final JsonCallback callback;
    final OrionClient orionClient;

    HammerRemindDeleteCallback(OrionClient orionClient, int i, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.alarmId = i;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        this.callback.onFailed(errorCode, errorInfo);
    }

    @Override
    public void onResponse(HttpRequest requestParam) {
        // alarmId is a primitive int, so a value is always sent. An id the caller never set would
        // arrive as 0.
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_DELETE, new Slots.AlarmDelete(this.alarmId)));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.callback);
    }
}
