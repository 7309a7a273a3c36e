/*
 * Fetches the banner list. onResponse builds a SpeakSn slot, adds it under the banner-list intent
 * to the prepared request and sends it. onFailed passes the failure state and message to the
 * caller's JsonCallback unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetBannerListCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final JsonCallback callback;

    GetBannerListCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The SpeakSn slot is built with no arguments, so it takes no input from this class.
        Slots.SpeakSn speakSn = new Slots.SpeakSn();
        // GetSmartBannerListCallback uses the same GET_BANNER_LIST action with a SpeakSnAndTab slot; only the
        // slot type tells the two requests apart.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_BANNER_LIST, speakSn));
        // The intent was added with addParam, whereas the other intent callbacks here use put.
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
