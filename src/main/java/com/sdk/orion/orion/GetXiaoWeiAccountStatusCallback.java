/*
 * Sends GET_XIAOWEI_ACCOUNT_STATUS with an XiaoWeiAccountStatus slot created without arguments, so
 * no caller data goes into the request. onResponse adds that intent to the HttpRequest supplied by
 * the base callback and executes it. The XiaoWeiJsonCallback gets the outcome and any failure
 * passed to onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetXiaoWeiAccountStatusCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final XiaoWeiJsonCallback callback;

    GetXiaoWeiAccountStatusCallback(OrionClient orionClient, XiaoWeiJsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot is rebuilt on each call from its no-argument constructor, so nothing stored in
        // this callback affects it.
        Slots.XiaoWeiAccountStatus xiaoWeiAccountStatus = new Slots.XiaoWeiAccountStatus();

        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_ACCOUNT_STATUS, xiaoWeiAccountStatus));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
