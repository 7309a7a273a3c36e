/*
 * Parses the body into a SignBean and reads data.sign without looking at any status code, so an
 * error reply that lacks a sign gives the same empty string as an empty body. The result alone
 * therefore cannot tell a missing signature from a failed request. Every request and log hook is
 * empty, leaving onSucceed and onFailed to subclasses.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.json.parser.core.JsonParser;
import com.syratro.rest.RequestCallback;
import com.syratro.rest.Response2;
import com.syratro.rest.UrlLog;
import com.sdk.orion.bean.RequestBean;
import com.sdk.orion.bean.SignBean;

/**
 * 获取签名，返回响应中的 sign 字段，没有时返回空字符串
 */
public abstract class SignCallBack implements RequestCallback<String> {

    @Override
    public String parseNetworkResponse(Response2 response) throws Exception {
        String responseData = response.getContent().toString();
        if (TextUtils.isEmpty(responseData)) {
            return "";
        }
        SignBean signBean = new JsonParser().fromJson(responseData, SignBean.class);
        // Both the data part and its sign must be non-null; if either is null, the result is "".
        if (signBean.getData() != null && signBean.getData().getSign() != null) {
            return signBean.getData().getSign();
        } else {
            return "";
        }

    }


    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }


    @Override
    public void onRequest(RequestBean requestBean) {
    }

    @Override
    public void onStartForLog(int what, UrlLog urlLog) {

    }

    @Override
    public void onFinishForLog(int what, UrlLog urlLog) {

    }

    @Override
    public void onFailedForLog(int what, String message, UrlLog urlLog) {

    }

    @Override
    public void onSucceedForLog(String response, UrlLog urlLog) {

    }
}
