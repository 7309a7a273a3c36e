/*
 * Removes one track from the music collection. onResponse wraps the track id given at construction
 * in a HammerMusicCollectParams slot, adds it as the "intent" entry of the supplied request and
 * executes it with the caller's JsonCallback. onFailed forwards the code and message.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerMusicDeleteCollectionCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String trackId;
    final JsonCallback callback;

    HammerMusicDeleteCollectionCallback(OrionClient orionClient, String trackId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.trackId = trackId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        // Only the track id goes into the slot, while the add request uses the four-argument form.
        requestParams.put("intent", CommonParamsUtil.getIntent
                (IntentActions.HAMMER_MUSIC_DELETE_COLLECTION
                        , new Slots.HammerMusicCollectParams(trackId)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
