/*
 * Sends GET_XIAOWEI_ACCOUNT carrying account credentials and an operation taken from
 * XiaoWeiBindOpt. The constructor stores the access token, refresh token, expiry and QQ OpenId.
 * onResponse packs them, together with the enum name of opt, into an XiaoWeiAccount slot, adds the
 * intent and executes. Results are reported through a XiaoWeiJsonCallback.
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

class GetXiaoWeiAccountBindCallback extends OrionRequestCallBack {
    final OrionClient orionClient;
    /**
     * 令牌
     */
    final String accessToken;
    /**
     * 刷新令牌
     */
    final String refreshToken;
    /**
     * 有效期
     */
    final int expiresIn;
    /**
     * QQ OpenId
     */
    final String qqOpenId;
    /**
     * 获取小微账号操作
     */
    final XiaoWeiBindOpt opt;
    /**
     * Request result.
     */
    final XiaoWeiJsonCallback callback;

    GetXiaoWeiAccountBindCallback(OrionClient orionClient, String accessToken,
                   String refreshToken, int expiresIn, String qqOpenId, XiaoWeiBindOpt opt, XiaoWeiJsonCallback callback) {
        this.orionClient = orionClient;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        // expiresIn is a primitive int, so it is always sent. An unset value would arrive as 0.
        this.expiresIn = expiresIn;
        this.qqOpenId = qqOpenId;
        this.opt = opt;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // opt must be non-null, because opt.name() would otherwise throw here before execute is
        // reached. name() yields the constant's declared name, so renaming an enum constant
        // changes the string sent.
        Slots.XiaoWeiAccount xiaoWeiAccount = new Slots.XiaoWeiAccount(this.accessToken, this.refreshToken, this.expiresIn, this.qqOpenId, opt.name());

        // GetXiaoWeiAccountUnbindCallback uses this same action with a different slot type. The
        // two requests differ only in what their slots contain.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_ACCOUNT, xiaoWeiAccount));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
