/*
 * Sends HAMMER_FM_ADD_COLLECTION describing one track from a HammerMusicBean. The bean is stored
 * by reference and read only in onResponse. There its track id, artist, album and title go into a
 * HammerMusicCollectParams slot before the request is executed with the caller's JsonCallback.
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

class HammerFmAddCollectionCallback extends OrionRequestCallBack {
    final JsonCallback callback;
    final HammerMusicBean hammerMusicBean;
    final OrionClient orionClient;

    HammerFmAddCollectionCallback(OrionClient orionClient, HammerMusicBean hammerMusicBean, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.hammerMusicBean = hammerMusicBean;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        // Errors at this stage are forwarded unchanged, and no collection request is sent.
        this.callback.onFailed(errorCode, errorInfo);
    }

    @Override
    public void onResponse(HttpRequest requestParam) {
        // The getters are read at request time, so edits to the bean before onResponse runs are
        // what gets sent. A null bean would throw here before execute is reached. This is the
        // four-argument slot form.
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_ADD_COLLECTION, new Slots.HammerMusicCollectParams(this.hammerMusicBean.getTrack_id(), this.hammerMusicBean.getArtist(), this.hammerMusicBean.getAlbum(), this.hammerMusicBean.getTitle())));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.callback);
    }
}
