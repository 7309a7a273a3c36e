/*
 * Sends the banner-list action with a SpeakSnAndTab slot built with no arguments, so the request
 * carries no caller data. The base callback supplies the HttpRequest to onResponse, which adds the
 * intent and executes it. Both failures and results go to the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetSmartBannerListCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final JsonCallback callback;

    GetSmartBannerListCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        // Errors raised before a request exists are forwarded unchanged, so the caller sees one
        // callback for both paths.
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // A fresh slot is created on each call, and its constructor takes no values from this
        // callback.
        Slots.SpeakSnAndTab speakSnAndTab = new Slots.SpeakSnAndTab();
        // Shares GET_BANNER_LIST with GetBannerListCallback; only the slot type differs, so merging the
        // two must keep that difference.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_BANNER_LIST, speakSnAndTab));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
