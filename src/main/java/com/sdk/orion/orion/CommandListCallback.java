/*
 * Lists the commands. onResponse adds a command-list intent to the prepared request and sends it,
 * so the caller's JsonCallback receives the reply. onFailed forwards a preparation error to that
 * callback unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class CommandListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    CommandListCallback(OrionClient client, JsonCallback jsonCallback) {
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
        // getIntent is called with the action only; this request carries no slot.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_LIST));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
