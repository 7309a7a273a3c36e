/*
 * Reports only whether an OvsBean-enveloped request succeeded. The parse result is null both for
 * an empty body and for code 200, and the data part is never read. Any other code throws
 * IllegalStateException carrying the JSON of an ErrorBean with the code and a fixed text. The
 * request and log hooks are empty, so handling the outcome is left to subclasses.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.json.parser.core.JsonParser;
import com.syratro.rest.RequestCallback;
import com.syratro.rest.Response2;
import com.syratro.rest.UrlLog;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;
import com.sdk.orion.bean.RequestBean;

public abstract class JustStateCallBack implements RequestCallback<String> {

    @Override
    public String parseNetworkResponse(Response2 response) throws Exception {
        String responseData = response.getContent().toString();
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }

        OvsBean ovsBean = new JsonParser().fromJson(responseData, OvsBean.class);
        // A non-numeric code raises NumberFormatException instead of the ErrorBean exception
        // below.
        int code = Integer.parseInt(ovsBean.getCode());

        switch (code) {
            case 200: // 成功
                return null;
            default:
                throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, "数据解析异常")));
        }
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

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
