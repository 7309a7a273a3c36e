/*
 * Sends the GET_SAY_BAD action with no slot data. onResponse runs only after the base callback
 * yields an HttpRequest. It adds the intent and executes, and the same JsonCallback receives the
 * result or any failure passed through onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class GetSayBadCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final JsonCallback callback;

    GetSayBadCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The intent has to be added before execute, because execute is handed the request exactly
        // as it stands at that point.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_SAY_BAD));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
