/*
 * Finishes a request checking a wake word: onResponse puts an "intent" entry with the check action
 * and a slot holding only the word, then executes the request with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordCheckCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String wakeWord;
    final JsonCallback callback;

    WakeWordCheckCallback(OrionClient client, String wakeWord, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        this.wakeWord = wakeWord;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // A failure before completion goes to the JsonCallback with its code and message
        // unchanged.
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_CHECK, new Slots.WakeWordCheck(wakeWord)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
