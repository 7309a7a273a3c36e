/*
 * Finishes a request deleting a wake word by its ID: onResponse puts an "intent" entry with the
 * delete action and a slot of that ID, then executes the request with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordDeleteCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int id;
    final JsonCallback callback;

    WakeWordDeleteCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        // The ID is kept as given; no range check is made before it is sent.
        id = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_DELETE, new Slots.WakeWordDel(id)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
