/*
 * Sends the speaker-upgrade intent once the base callback supplies a request. onResponse adds an
 * "intent" entry built from fixed strings plus the speaker serial and version, then executes it
 * with the caller's JsonCallback. onFailed just forwards the code and message.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class AccountSpeakerUpgradeCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    AccountSpeakerUpgradeCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        // The serial and version are read from Constant here, when the response arrives, not when
        // this object is built.
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_UPGRADE
                , new Slots.UpdateH5("1", "android", "1.0.0"
                        , Constant.getSpeakerSn(), Constant.getSpeakerVersion())));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
