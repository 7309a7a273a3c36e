/*
 * Finishes a request for the account's speaker list: onResponse adds an ACCOUNT_SPEAKER_LIST
 * intent with no slots to the prepared request and sends it. The caller's JsonCallback gets the
 * answer, or the failure passed to onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class AccountSpeakerListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    AccountSpeakerListCallback(OrionClient client, JsonCallback jsonCallback) {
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
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_LIST));
        // The answer goes straight to the caller's callback and is not read here.
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
