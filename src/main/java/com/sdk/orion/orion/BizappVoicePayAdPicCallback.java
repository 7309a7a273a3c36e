/*
 * Requests the voice-pay ad picture. onResponse adds an "intent" entry for that action, with no
 * slot object, to the supplied request and executes it so the result reaches the caller's
 * JsonCallback. onFailed passes the error code and message through unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class BizappVoicePayAdPicCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    BizappVoicePayAdPicCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_BIZAPP_VOICEPAY_AD_PIC));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }

}
