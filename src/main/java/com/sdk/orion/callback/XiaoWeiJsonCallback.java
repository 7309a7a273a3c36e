/*
 * Parses the whole body into the subclass's type argument, with no envelope or status check. An
 * empty body or any exception, including a failed parse, gives null.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;
import android.util.Log;

import com.json.parser.core.JsonParser;
import com.http.request.BaseRequestCallback;
import com.syratro.rest.Response2;

import java.lang.reflect.ParameterizedType;

public abstract class XiaoWeiJsonCallback<T extends Object> extends BaseRequestCallback<T> {

    @Override
    public T parseNetworkResponse(Response2 response) {
        try {
            String responseData = response.getContent().toString();
            // The full body is logged with an empty tag before any check.
            Log.d("", "responseData : " + responseData);
            if (TextUtils.isEmpty(responseData)) {
                return null;
            }

            // Only the immediate generic superclass is read, so the runtime class must directly
            // extend XiaoWeiJsonCallback with a concrete type argument.
            return new JsonParser().fromJson(responseData, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
