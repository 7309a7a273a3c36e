/*
 * Sends GET_XIAOWEI_PAY_INFO with an argument-free XiaoWeiPayInfo slot. Unlike the other XiaoWei
 * callbacks here, it reports to a plain JsonCallback rather than a XiaoWeiJsonCallback, so results
 * and failures arrive through that interface.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetXiaoWeiPayInfoCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final JsonCallback callback;

    GetXiaoWeiPayInfoCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot takes no values, so every request from this callback carries the same intent
        // apart from whatever getIntent adds itself.
        Slots.XiaoWeiPayInfo xiaoWeiPayInfo = new Slots.XiaoWeiPayInfo();

        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_PAY_INFO, xiaoWeiPayInfo));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
