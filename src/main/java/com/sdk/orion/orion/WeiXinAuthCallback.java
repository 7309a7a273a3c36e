/*
 * Waits until the common request step is done, then builds a signed bind request and sends it. The
 * request carries the captured code, client id, timestamp and third-party id, plus the access
 * token current at that moment. If the earlier step fails, the failure goes straight to the
 * caller's callback and no bind is sent.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.core.RequestMethod;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.bean.BindWeiXinParamsBean;
import com.sdk.orion.callback.BindWeiXinCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.SignUtil;
import com.sdk.orion.utils.Urls;

/**
 * Binds the WeChat login to the account: a signed POST to the WeChat auth URL.
 */
class WeiXinAuthCallback extends OrionRequestCallBack {
    final String clientId;
    final String code;
    final String timeStamp;
    final String thirdPartyId;
    final BindWeiXinCallBack callback;

    WeiXinAuthCallback(final OrionClient client, String clientId, String code, String timeStamp, String thirdPartyId, BindWeiXinCallBack callback) {
        super();
        this.clientId = clientId;
        this.code = code;
        this.timeStamp = timeStamp;
        this.thirdPartyId = thirdPartyId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The access token is read when onResponse runs, not at construction. The skill id slot is
        // given an empty string.
        BindWeiXinParamsBean bean = new BindWeiXinParamsBean(this.code, Constant.getAccessToken(), this.clientId, "", this.thirdPartyId, this.timeStamp);
        // A new POST is built instead of reusing the incoming request, so any parameters on the
        // incoming one are not sent.
        HttpRequest request2 = new HttpRequest(Urls.getWeiXinAuth(), RequestMethod.POST);
        // The signature is computed from the same bean whose getters supply the sent values, so
        // the signed values and the sent values come from one source.
        request2.addParam("code", bean.getCode())
                .addParam("access_token", bean.getAccess_token())
                .addParam("client_id", bean.getClient_id())
                .addParam("skill_id", bean.getSkill_id())
                .addParam("platform_id", bean.getPlatform_id())
                .addParam("timestamp", bean.getTimestamp())
                .addParam("sign", SignUtil.createSign(SignUtil.getBindWeiXinSign(bean)));
        RequestExecutor.INSTANCE.execute(1, request2, this.callback);
    }
}
