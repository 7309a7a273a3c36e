/*
 * Finishes a request carrying the switch action for a wake word ID: onResponse puts an "intent"
 * entry, made from that action and a slot of the ID, then executes the request with the caller's
 * JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordSwitchCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int id;
    final JsonCallback callback;

    WakeWordSwitchCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        id = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // Earlier failures reach the same JsonCallback with their code and message as they are.
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_SWITCH, new Slots.WakeWordSwitch(id)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
