/*
 * Finishes a request carrying the stop-add action for one voiceprint: onResponse puts an "intent"
 * parameter, made from that action and a slot of the voiceprint ID, on the prepared request, then
 * executes it with the caller's SkillDataCallBack.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class VoicePrintStopAddCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * 声纹ID.
     */
    final int voicePrintId;

    /**
     * Request result.
     */
    final SkillDataCallBack callback;

    VoicePrintStopAddCallback(OrionClient orionClient, int voicePrintId, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.voicePrintId = voicePrintId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        // Failures before completion are forwarded with their state and message as they are.
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_STOP_ADD, new Slots.VoicePrintId(this.voicePrintId)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
