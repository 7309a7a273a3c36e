/*
 * Decodes OvsBean-enveloped responses like JsonCallback, but takes the skill data part instead of
 * the data part. On code 200 the skill data text is returned as is when the subclass's type
 * argument is String, and parsed into that type otherwise. Missing skill data or an empty body
 * gives null. Other codes throw IllegalStateException with an ErrorBean holding a fixed text, so
 * the server's desc is not passed on.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.json.parser.core.JsonParser;
import com.http.request.BaseRequestCallback;
import com.syratro.rest.Response2;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;

import java.lang.reflect.ParameterizedType;

public abstract class SkillDataCallBack<T extends Object> extends BaseRequestCallback<T> {
    @Override
    public T parseNetworkResponse(Response2 response) throws  Exception {
        String responseData = response.getContent().toString();
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }
        OvsBean ovsBean = new JsonParser().fromJson(responseData, OvsBean.class);
        // A non-numeric code throws NumberFormatException before the switch.
        int code = Integer.parseInt(ovsBean.getCode());
        switch (code) {
            case 200:
                if (ovsBean.getSkillData() != null) {
                    String dataString = ovsBean.getSkillData().toString();
                    try {
                        // Only the immediate generic superclass is read, so the runtime class must
                        // directly extend SkillDataCallBack with a concrete type argument.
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
                // A 200 reply without skill data ends here with null, even if it has a data part.
                return null;
            default:
                throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, "数据解析异常")));
        }
    }
}
