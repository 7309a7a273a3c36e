/*
 * Pushes the high-voice action for the speaker serial given at construction. onResponse puts a
 * PushHighVoiceParams slot with that serial under "intent" in the supplied request and executes
 * it. Unlike the other callbacks here, the result goes to a VoidCallBack, and onFailed forwards
 * the code and message to it.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class PushHighVoiceCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String speakerSn;
    final VoidCallBack callback;

    PushHighVoiceCallback(OrionClient orionClient, String speakerSn, VoidCallBack callback) {
        this.orionClient = orionClient;
        this.speakerSn = speakerSn;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.PUSH_HIGH_VOICE
                , new Slots.PushHighVoiceParams(speakerSn)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
