/*
 * Runs an FM search. The type and input strings given at construction are packed into a
 * HammerMusicSingerParams slot, which onResponse adds as the "intent" entry of the supplied
 * request before executing it with the caller's JsonCallback. onFailed forwards the code and
 * message. The music search callback uses the same slot type under a different action.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerFmSearchListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String type;
    final String input;
    final JsonCallback callback;

    HammerFmSearchListCallback(OrionClient orionClient, String type, String input, JsonCallback callback) {
        this.orionClient = orionClient;
        this.type = type;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_SEARCH_LIST
                , new Slots.HammerMusicSingerParams(type, input)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
