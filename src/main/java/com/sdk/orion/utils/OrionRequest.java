package com.sdk.orion.utils;

import android.text.TextUtils;

import com.core.request.HttpRequest;
import com.sdk.orion.bean.AuthorizeParamsBean;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.RefreshTokenCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.syratro.core.RequestMethod;
import com.syratro.rest.RequestExecutor;

import java.util.Arrays;

/**
 * Prepares the signed base request of an SDK call and hands it to the call's
 * OrionRequestCallBack, which adds its intent and sends it. An expired access token is refreshed
 * first; a failed refresh goes to the call's onFailed.
 */
public class OrionRequest {

    /**
     * The common request to the speaker platform (Urls.getBaseOvsUrl).
     */
    public static void getOvsCommonRequest(final OrionRequestCallBack callBack) {
        withValidToken(callBack, new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(CommonParamsUtil.getOvsCommonRequest());
            }
        });
    }

    /**
     * The common request to the account-binding service (Urls.getBaseXiaoWeiUrl).
     */
    public static void getXiaoWeiRequest(final OrionRequestCallBack callBack) {
        withValidToken(callBack, new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(CommonParamsUtil.getXiaoWeiRequest());
            }
        });
    }

    /**
     * A user-center request to url carrying the signed authorize params of the signed-in user.
     */
    public static void getUCenterRequest(final String url, final OrionRequestCallBack callBack) {
        withValidToken(callBack, new Runnable() {
            @Override
            public void run() {
                AuthorizeParamsBean bean = new AuthorizeParamsBean("code", Constant.getUClientId(),
                        Constant.getAccessToken(), "all", "json", PublicMethod.getSystemTimeString());
                HttpRequest request = new HttpRequest(url);
                request.addParam("response_type", bean.getResponse_type())
                        .addParam("client_id", bean.getClient_id())
                        .addParam("access_token", bean.getAccess_token())
                        .addParam("scope", bean.getScope())
                        .addParam("format", bean.getFormat())
                        .addParam("timestamp", bean.getTimestamp())
                        .addParam("sign", SignUtil.createSign(SignUtil.getAuthorizeSign(bean)));
                callBack.onResponse(request);
            }
        });
    }

    /**
     * Trades an authorization code for the access and refresh tokens, saves them, then hands the
     * token request to the callback.
     */
    public static void getRefreshTokenRequest(String authCode, final OrionRequestCallBack callBack) {
        String timestamp = PublicMethod.getSystemTimeString();
        final HttpRequest request = new HttpRequest(Urls.getRefreshToken(), RequestMethod.POST);
        request.addParam("grant_type", "authorization_code")
                .addParam("code", authCode)
                .addParam("client_id", Constant.getUClientId())
                .addParam("timestamp", timestamp)
                .addParam("sign", SignUtil.createSign(Arrays.asList(new NameValueParam("client_id", Constant.getUClientId()),
                        new NameValueParam("code", authCode), new NameValueParam("grant_type", "authorization_code"),
                        new NameValueParam("timestamp", timestamp))));
        RequestExecutor.INSTANCE.execute(-1, request, new RefreshTokenCallback() {
            @Override
            public void onResponse() {
                callBack.onResponse(request);
            }

            @Override
            public void onFailed(int code, String message) {
                callBack.onFailed(code, message);
            }
        });
    }

    private static void withValidToken(final OrionRequestCallBack callBack, final Runnable next) {
        long expiresIn = Constant.getExpiresIn();
        if (expiresIn == 0 || PublicMethod.getSystemTimelong() < expiresIn
                || TextUtils.isEmpty(Constant.getRefreshToken())) {
            next.run();
            return;
        }
        OrionClient.getInstance().refreshToken(new RefreshTokenCallback() {
            @Override
            public void onResponse() {
                next.run();
            }

            @Override
            public void onFailed(int code, String message) {
                callBack.onFailed(code, message);
            }
        });
    }
}
