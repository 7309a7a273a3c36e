/*
 * Sends the voice-print speaker-relation action. onResponse builds a VoicePrintIdSn slot from the
 * stored id and the speaker serial read from Constant at that moment, adds it as the "intent"
 * entry of the supplied request and executes it with the caller's SkillDataCallBack. onFailed
 * forwards the code and message.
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

class VoicePrintSpeakerRelCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int voicePrintId;
    final SkillDataCallBack callback;

    VoicePrintSpeakerRelCallback(OrionClient orionClient, int voicePrintId, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.voicePrintId = voicePrintId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_SPEAKER_REL
                , new Slots.VoicePrintIdSn(voicePrintId, Constant.getSpeakerSn())));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }

}
