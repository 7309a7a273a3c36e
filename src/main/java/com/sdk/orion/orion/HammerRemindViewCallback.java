/*
 * Requests the details of one hammer remind. onResponse wraps the stored alarm id in a
 * Slots.AlarmDetail, adds it as the intent of the supplied HttpRequest and executes it with the
 * caller's JsonCallback. onFailed forwards the code and message to that callback unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerRemindViewCallback extends OrionRequestCallBack {
    /**
     * Passed into AlarmDetail exactly as given, with no range check here.
     */
    final int alarmId;
    final JsonCallback callback;
    final OrionClient orionClient;

    HammerRemindViewCallback(OrionClient orionClient, int i, JsonCallback jsonCallback) {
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
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_VIEW, new Slots.AlarmDetail(this.alarmId)));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.callback);
    }
}
