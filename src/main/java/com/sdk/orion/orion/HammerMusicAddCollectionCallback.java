/*
 * Adds a track to the music collection. The HammerMusicBean given at construction supplies the
 * track id, artist, album and title. onResponse copies these into a HammerMusicCollectParams slot,
 * stores the slot as the "intent" entry of the supplied request and executes it with the caller's
 * JsonCallback. onFailed only forwards the code and message.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.bean.HammerMusicBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerMusicAddCollectionCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final HammerMusicBean hammerMusicBean;
    final JsonCallback callback;

    HammerMusicAddCollectionCallback(OrionClient orionClient, HammerMusicBean hammerMusicBean, JsonCallback callback) {
        this.orionClient = orionClient;
        this.hammerMusicBean = hammerMusicBean;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        // The getters run here, at response time, so later edits to the bean are sent, and a null
        // bean throws NullPointerException at this point.
        requestParams.put("intent", CommonParamsUtil.getIntent
                (IntentActions.HAMMER_MUSIC_ADD_COLLECTION
                        , new Slots.HammerMusicCollectParams(
                                hammerMusicBean.getTrack_id()
                                , hammerMusicBean.getArtist()
                                , hammerMusicBean.getAlbum()
                                , hammerMusicBean.getTitle())
                ));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
