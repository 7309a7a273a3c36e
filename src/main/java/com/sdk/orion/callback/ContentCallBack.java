/*
 * Decodes responses whose BaseContentBean envelope may report status in either of two fields, then
 * turns the data part into the subclass's type argument. The status is chosen from err and code,
 * and both 0 and 200 count as success. On success the data text is returned as is when the type is
 * String, and parsed into that type otherwise. An empty body gives null, and any other status
 * throws IllegalStateException.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.json.parser.core.JsonParser;
import com.http.request.BaseRequestCallback;
import com.syratro.rest.Response2;
import com.sdk.orion.bean.BaseContentBean;
import com.sdk.orion.bean.ErrorBean;

import java.lang.reflect.ParameterizedType;

public abstract class ContentCallBack<T> extends BaseRequestCallback<T> {

    @Override
    public T parseNetworkResponse(Response2 response) throws Exception {
        String responseData = response.getContent().toString();
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }
        BaseContentBean commonString = new JsonParser().fromJson(responseData, BaseContentBean.class);
        int code;
        // When err is 1 the code field decides, otherwise err itself does: err 1 with code 200
        // succeeds, err 1 with code 500 throws, err 0 succeeds, and err 2 throws with status 2.
        if (commonString.getErr() == 1) {
            code = commonString.getCode();
            commonString.getMessage();
        } else {
            code = commonString.getErr();
            commonString.getMsg();
        }

        switch (code) {
            case 0: // 成功
                if (commonString.getData() != null) {
                    String dataString = commonString.getData().toString();
                    try {
                        // The type argument is read from the generic superclass of the runtime
                        // class, so the instance must directly extend ContentCallBack with a
                        // concrete argument, as in an anonymous new ContentCallBack<Foo>() {}.
                        if (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] == String.class) {
                            return (T) dataString;
                        }
                        if (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] != null) {
                            return new JsonParser().fromJson(dataString, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                        }
                    } catch (Exception e) {
                        return new JsonParser().fromJson(dataString, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    }
                }
                // A success status with null data gives null, the same result as an empty body.
                return null;
            // Handled exactly like status 0.
            case 200:
                if (commonString.getData() != null) {
                    String dataString = commonString.getData().toString();
                    try {
                        if (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] == String.class) {
                            return (T) dataString;
                        }
                        if (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] != null) {
                            return new JsonParser().fromJson(dataString, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                        }
                    } catch (Exception e) {
                        return new JsonParser().fromJson(dataString, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    }
                }
                return null;
            default:
                // The message is the JSON form of an ErrorBean holding the chosen status and a
                // fixed text.
                throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, "数据解析异常")));
        }
    }
}
