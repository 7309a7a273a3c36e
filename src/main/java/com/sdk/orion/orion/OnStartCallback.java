/*
 * Issues the on start intent. onResponse puts an intent holding a new Slots.OnStart slot into the
 * given HttpRequest and executes it through RequestExecutor, handing results to the caller's
 * JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class OnStartCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    OnStartCallback(OrionClient client, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot is built without arguments, so nothing in this object except the callback
        // shapes the request.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.ON_START, new Slots.OnStart()));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
