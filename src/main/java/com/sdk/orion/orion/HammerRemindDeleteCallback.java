package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Deletes one alarm by id once the common parameters are ready. Errors pass straight through to
 * the caller's callback.
 */
class HammerRemindDeleteCallback extends OrionRequestCallBack {
    final /* synthetic */ int val$alarmId;
    final /* synthetic */ JsonCallback val$callback;
    final /* synthetic */ OrionClient this$0;

    HammerRemindDeleteCallback(OrionClient orionClient, int i, JsonCallback jsonCallback) {
        this.this$0 = orionClient;
        this.val$alarmId = i;
        this.val$callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        this.val$callback.onFailed(errorCode, errorInfo);
    }

    @Override
    public void onResponse(HttpRequest requestParam) {
        // The id is captured when the callback is built, so the request always targets that alarm.
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_DELETE, new Slots.AlarmDelete(this.val$alarmId)));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.val$callback);
    }
}
