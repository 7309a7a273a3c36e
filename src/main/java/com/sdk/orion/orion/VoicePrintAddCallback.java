/*
 * Finishes a voiceprint add request: onResponse puts an "intent" parameter on the prepared
 * request, built from the add action and a slot with the speaker serial, nickname, sex and age
 * bracket, then executes it with the caller's SkillDataCallBack. That same callback also gets any
 * earlier failure unchanged.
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

class VoicePrintAddCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * nickname.
     */
    final String nickname;

    /**
     * 性别.
     */
    final String sex;

    /**
     * 年龄段.
     */
    final String ageBracket;
    /**
     * Request result.
     */
    final SkillDataCallBack callback;

    VoicePrintAddCallback(OrionClient orionClient, String nickname, String sex, String ageBracket, SkillDataCallBack callback) {
        this.orionClient = orionClient;
        this.nickname = nickname;
        this.sex = sex;
        this.ageBracket = ageBracket;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The speaker serial is read from Constant when the request is completed, not when this
        // object is built. The intent must go in before execute, which sends the request as it
        // stands.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_ADD,
                new Slots.VoicePrintAdd(Constant.getSpeakerSn(), nickname, sex, ageBracket)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
