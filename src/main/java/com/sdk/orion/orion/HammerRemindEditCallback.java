/*
 * Adapts an OrionRequestCallBack into a hammer remind edit request. When onResponse receives the
 * prepared HttpRequest, it adds an intent built from the stored alarm slots and hands that request
 * to RequestExecutor with the caller's JsonCallback. onFailed passes the code and message
 * unchanged to the same JsonCallback, so the caller receives outcomes through one object.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerRemindEditCallback extends OrionRequestCallBack {
    final JsonCallback callback;
    final Slots.HammerAlarmSet alarmSet;
    final OrionClient orionClient;

    HammerRemindEditCallback(OrionClient orionClient, Slots.HammerAlarmSet hammerAlarmSet, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.alarmSet = hammerAlarmSet;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        this.callback.onFailed(errorCode, errorInfo);
    }

    @Override
    public void onResponse(HttpRequest requestParam) {
        // The intent has to be set before execute, because execute receives this same request
        // object.
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_EDIT, this.alarmSet));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.callback);
    }
}
