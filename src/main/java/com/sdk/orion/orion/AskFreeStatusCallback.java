/*
 * Asks the server for the ask-free status. onResponse puts an "intent" entry with a no-argument
 * AskFreeStatus slot into the supplied request and executes it, so the reply reaches the caller's
 * JsonCallback. onFailed forwards the code and message unchanged, and no intent is added on that
 * path.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class AskFreeStatusCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    AskFreeStatusCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent
                    (IntentActions.ASK_FREE_STATUS, new Slots.AskFreeStatus()));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
