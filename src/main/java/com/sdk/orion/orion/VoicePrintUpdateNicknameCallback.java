/*
 * Sets a new nickname for a voice print. onResponse puts the stored voice-print id and name into a
 * VoicePrintIdNickname slot, adds it as the "intent" entry of the supplied request and executes it
 * with the caller's SkillDataCallBack. onFailed forwards the code and message.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class VoicePrintUpdateNicknameCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int voicePrintId;
    final String nickName;
    final SkillDataCallBack callback;

    /**
     * The name parameter is stored in nickName and sent unchanged, and no speaker serial is
     * included in this request.
     */
    VoicePrintUpdateNicknameCallback(OrionClient orionClient, int voicePrintId, String name, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.voicePrintId = voicePrintId;
        this.nickName = name;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent
                (IntentActions.FREE_PAY_VOICE_PRINT_UPDATE_NICKNAME
                        , new Slots.VoicePrintIdNickname(voicePrintId, nickName)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }


}
