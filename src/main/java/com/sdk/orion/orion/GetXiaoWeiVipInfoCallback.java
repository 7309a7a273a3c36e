/*
 * Sends GET_XIAOWEI_VIP_INFO with an argument-free XiaoWeiVipInfo slot and reports through a
 * XiaoWeiJsonCallback. onResponse runs once the base callback supplies the HttpRequest, adds the
 * intent and executes. onFailed forwards earlier errors unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetXiaoWeiVipInfoCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final XiaoWeiJsonCallback callback;

    GetXiaoWeiVipInfoCallback(OrionClient orionClient, XiaoWeiJsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // No caller data is stored, so the slot is built the same way on every call.
        Slots.XiaoWeiVipInfo xiaoWeiVipInfo = new Slots.XiaoWeiVipInfo();

        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_VIP_INFO, xiaoWeiVipInfo));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
