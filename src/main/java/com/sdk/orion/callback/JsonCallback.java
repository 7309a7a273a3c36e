/*
 * Decodes OvsBean-enveloped responses into the subclass's type argument. On code 200 the data text
 * is returned as is when that argument is String, and parsed into that type otherwise. Code 200
 * without data and an empty body both give null. Any other code throws IllegalStateException,
 * whose message carries the server's desc.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.json.parser.core.JsonParser;
import com.http.request.BaseRequestCallback;
import com.syratro.rest.Response2;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;

import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<T extends Object> extends BaseRequestCallback<T> {
    @Override
    public T parseNetworkResponse(Response2 response) throws Exception {
        String responseData = response.getContent().toString();
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }
        OvsBean ovsBean = new JsonParser().fromJson(responseData, OvsBean.class);
        // A non-numeric code makes parseInt throw NumberFormatException, which leaves this method
        // as allowed by throws Exception.
        int code = Integer.parseInt(ovsBean.getCode());
        switch (code) {
            case 200:
                if (ovsBean.getData() != null) {
                    String dataString = ovsBean.getData().toString();
                    try {
                        // Only the immediate generic superclass is read, so the runtime class must
                        // directly extend JsonCallback with a concrete type argument.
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
                // Unlike StringCallBack and SkillDataCallBack, the ErrorBean here keeps the
                // server's desc rather than a fixed text.
                throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, ovsBean.getDesc())));
        }
    }
}
