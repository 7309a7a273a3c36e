/*
 * Base for the string-result callbacks in this package. It unwraps an OvsBean envelope, returns
 * the data part as text on code 200 and throws for any other code. Subclasses such as the login
 * and authorize callbacks override onSucceed to parse their response string into their own beans
 * and save values through Constant. An empty body and a 200 reply without data both give null.
 * Every request and log hook is empty.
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

import java.lang.reflect.ParameterizedType;

public abstract class StringCallBack implements RequestCallback<String> {

    @Override
    public String parseNetworkResponse(Response2 response) throws Exception {
        String responseData = response.getContent().toString();
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }

        OvsBean ovsBean = new JsonParser().fromJson(responseData, OvsBean.class);
        // A non-numeric code throws NumberFormatException rather than the ErrorBean exception
        // below.
        int code = Integer.parseInt(ovsBean.getCode());

        switch (code) {

            case 200: // 成功
                if (ovsBean.getData() != null) {
                    String dataString = ovsBean.getData().toString();
                    // The type is read from RequestCallback<String> as declared here, not from a
                    // subclass.
                    if (((ParameterizedType) StringCallBack.class.getGenericInterfaces()[0]).getActualTypeArguments()[0] == String.class) {
                        // Because StringCallBack declares RequestCallback<String>, this test is
                        // always true, so the data text is returned unparsed.
                        return dataString;
                    }
                    if (((ParameterizedType) StringCallBack.class.getGenericInterfaces()[0]).getActualTypeArguments()[0] != null) {
                        return new JsonParser().fromJson(dataString, ((ParameterizedType) StringCallBack.class.getGenericInterfaces()[0]).getActualTypeArguments()[0]);
                    }
                }
                return null;
            default:
                // The message is the JSON of an ErrorBean holding the code and a fixed text; the
                // server's desc is not kept.
                throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, "数据解析异常")));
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
