/*
 * Sends the unbind form of GET_XIAOWEI_ACCOUNT. Instead of credentials, onResponse builds an
 * UnbindXiaoWeiAccount slot holding only the name of XiaoWeiBindOpt.unbind, then adds the intent
 * and executes with the XiaoWeiJsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.ParamsUtils.XiaoWeiBindOpt;

class GetXiaoWeiAccountUnbindCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request result.
     */
    final XiaoWeiJsonCallback callback;

    GetXiaoWeiAccountUnbindCallback(OrionClient orionClient, XiaoWeiJsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        // Failures are passed to the XiaoWeiJsonCallback with the original state and message.
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The operation string is fixed to the name of the unbind constant, so callers cannot
        // choose another operation here. Binding goes through GetXiaoWeiAccountBindCallback with
        // its own opt.
        Slots.UnbindXiaoWeiAccount unbindXiaoWeiAccount = new Slots.UnbindXiaoWeiAccount(XiaoWeiBindOpt.unbind.name());

        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_ACCOUNT, unbindXiaoWeiAccount));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
