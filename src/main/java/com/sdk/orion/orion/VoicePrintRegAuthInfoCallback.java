/*
 * Requests registration and auth info for a voice print. The voice-print id and context type given
 * at construction go into a VoicePrintIdContext slot, which onResponse adds as the "intent" entry
 * of the supplied request before executing it with the caller's SkillDataCallBack. Unlike the
 * account-info and speaker-relation calls it sends no speaker serial. Failures are forwarded as
 * code and message.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class VoicePrintRegAuthInfoCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int voicePrintId;
    final int contextType;
    final SkillDataCallBack callback;

    VoicePrintRegAuthInfoCallback(OrionClient orionClient, int voicePrintId, int contextType, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.voicePrintId = voicePrintId;
        this.contextType = contextType;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent
                (IntentActions.FREE_PAY_VOICE_PRINT_REGAUTHINFO
                        , new Slots.VoicePrintIdContext(voicePrintId, contextType)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
