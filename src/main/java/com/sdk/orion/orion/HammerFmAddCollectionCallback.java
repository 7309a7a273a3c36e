package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.bean.HammerMusicBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Adds a track to the collection once the common request parameters are ready. The same caller
 * callback gets both forwarded failures and the result of the executed request.
 */
class HammerFmAddCollectionCallback extends OrionRequestCallBack {
    final /* synthetic */ JsonCallback val$callback;
    final /* synthetic */ HammerMusicBean val$hammerMusicBean;
    final /* synthetic */ OrionClient this$0;

    HammerFmAddCollectionCallback(OrionClient orionClient, HammerMusicBean hammerMusicBean, JsonCallback jsonCallback) {
        this.this$0 = orionClient;
        this.val$hammerMusicBean = hammerMusicBean;
        this.val$callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        this.val$callback.onFailed(errorCode, errorInfo);
    }

    @Override
    public void onResponse(HttpRequest requestParam) {
        // The slot carries the track id, artist, album and title. They are read from the bean when
        // the response arrives, not when this object is built.
        requestParam.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_ADD_COLLECTION, new Slots.HammerMusicCollectParams(this.val$hammerMusicBean.getTrack_id(), this.val$hammerMusicBean.getArtist(), this.val$hammerMusicBean.getAlbum(), this.val$hammerMusicBean.getTitle())));
        RequestExecutor.INSTANCE.execute(0, requestParam, this.val$callback);
    }
}
