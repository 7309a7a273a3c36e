/*
 * Fetches the music collection list. onResponse puts an "intent" entry for that action, with no
 * slot arguments, into the supplied request and executes it so the reply reaches the caller's
 * JsonCallback. On failure the error code and message are passed straight to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class HammerMusicCollectionListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    HammerMusicCollectionListCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_MUSIC_COLLECTION_LIST));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }

}
