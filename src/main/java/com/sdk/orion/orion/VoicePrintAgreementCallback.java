/*
 * Finishes a request accepting the agreement for one voiceprint: onResponse adds an "intent"
 * parameter with the agreement action and a slot of the voiceprint ID and the speaker serial, then
 * executes the request with the caller's SkillDataCallBack. That callback also receives earlier
 * failures as they are.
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

class VoicePrintAgreementCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * 声纹ID.
     */
    final int voicePrintId;

    /**
     * Request result.
     */
    final SkillDataCallBack callback;

    VoicePrintAgreementCallback(OrionClient orionClient, int voicePrintId, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.voicePrintId = voicePrintId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The serial comes from Constant at the moment the request is completed, so a value set
        // after construction is still used.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_AGREEMENT, new Slots.VoicePrintIdSn(this.voicePrintId, Constant.getSpeakerSn())));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
