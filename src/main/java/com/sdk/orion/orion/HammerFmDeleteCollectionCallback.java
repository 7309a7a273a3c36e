/*
 * Sends HAMMER_FM_DELETE_COLLECTION identified only by a track id. The constructor stores the id.
 * onResponse wraps it in the one-argument HammerMusicCollectParams form, adds the intent and
 * executes with the caller's JsonCallback, which also receives errors from onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerFmDeleteCollectionCallback extends OrionRequestCallBack {
    final JsonCallback callback;
    final String trackId;
    final OrionClient orionClient;

    HammerFmDeleteCollectionCallback(OrionClient orionClient, String str, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.trackId = str;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        this.callback.onFailed(errorCode, errorInfo);
    }

    @Override
    public void onResponse(HttpRequest requestParam) {
        // This uses the same slot class as the add request, but only the track id is given,
        // without artist, album or title.
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_DELETE_COLLECTION, new Slots.HammerMusicCollectParams(this.trackId)));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.callback);
    }
}
