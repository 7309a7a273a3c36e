/*
 * Finishes a request listing the voiceprints of the current speaker: onResponse adds an "intent"
 * parameter with the list action and a slot holding only the speaker serial from Constant, then
 * executes the request with the caller's SkillDataCallBack. No argument beyond the callback is
 * needed, since the serial is read when the request is completed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class VoicePrintListCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final SkillDataCallBack callback;

    VoicePrintListCallback(OrionClient orionClient, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_LIST, new Slots.VoicePrintSn(Constant.getSpeakerSn())));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
