/*
 * Waits for the prepared base request, then attaches a NOT_DISTURB_CONFIG intent and sends it. If
 * preparation fails, the caller's callback gets the error and nothing is sent.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Requests the speaker's do-not-disturb setting under NOT_DISTURB_CONFIG.
 */
class NotDisturbConfigCallback extends OrionRequestCallBack {
    final JsonCallback callback;

    NotDisturbConfigCallback(final OrionClient client, JsonCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The speaker id is read from Constant when the response arrives rather than stored at
        // construction, so the request uses whichever speaker id is current at that moment.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.NOT_DISTURB_CONFIG, new Slots.SpeakerId(Constant.getSpeakerDeviceId())));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
