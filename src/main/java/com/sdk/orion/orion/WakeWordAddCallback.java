/*
 * Finishes a request adding a wake word: onResponse puts an "intent" entry on the prepared
 * request, built from the add action and a slot of the word and its spelling, then executes it
 * with the caller's JsonCallback. That callback also receives any earlier failure unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordAddCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String wakeWord;
    final String wakeWordSpelling;
    final JsonCallback callback;

    WakeWordAddCallback(OrionClient client, String wakeWord, String wakeWordSpelling, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        this.wakeWord = wakeWord;
        this.wakeWordSpelling = wakeWordSpelling;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The wake word requests set the intent with put rather than addParam. The word and its
        // spelling are sent as given, with no check here.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_ADD, new Slots.WakeWordAdd(wakeWord, wakeWordSpelling)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
