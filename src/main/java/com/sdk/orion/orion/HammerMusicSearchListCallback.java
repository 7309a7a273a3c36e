/*
 * Runs a music search with the type and input strings given at construction. onResponse packs them
 * into a HammerMusicSingerParams slot, adds it as the "intent" entry of the supplied request and
 * executes it with the caller's JsonCallback. Failures are forwarded as code and message. Apart
 * from the action constant it matches the FM search callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerMusicSearchListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String type;
    final String input;
    final JsonCallback callback;

    HammerMusicSearchListCallback(OrionClient orionClient, String type, String input, JsonCallback callback) {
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
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_MUSIC_SEARCH_LIST
                , new Slots.HammerMusicSingerParams(type, input)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
