/*
 * Builds the hammer remind list request. onResponse adds an intent carrying a new Slots.AlarmList
 * to the HttpRequest it is given and passes that request to RequestExecutor with the caller's
 * JsonCallback. onFailed forwards errors to the same callback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerRemindListCallback extends OrionRequestCallBack {
	final JsonCallback callback;

    HammerRemindListCallback(final OrionClient client, JsonCallback callback) {
		super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // A new AlarmList is created on each call, so repeated responses never share one slot
        // object.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_LIST, new Slots.AlarmList()));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
