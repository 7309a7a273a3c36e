/*
 * Copies only the code and desc fields of a response into a PlatformRemoveResponseBean, using
 * org.json. No code counts as failure here, so callers must check the bean's code themselves. An
 * empty body or any exception gives null.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.http.request.BaseRequestCallback;
import com.syratro.rest.Response2;
import com.sdk.orion.bean.PlatformRemoveResponseBean;

import org.json.JSONObject;

public abstract class PlatformRemoveCallback<T extends Object> extends BaseRequestCallback<T> {

    @Override
    public T parseNetworkResponse(Response2 response) {
        try {
            String responseData = response.getContent().toString();
            if (TextUtils.isEmpty(responseData)) {
                return null;
            }
            PlatformRemoveResponseBean beanData = new PlatformRemoveResponseBean();
            JSONObject jsonObject = new JSONObject(responseData);
            // A missing code becomes 0 and a missing desc becomes an empty string.
            int responsoCode = jsonObject.optInt("code");
            String responseMsg = jsonObject.optString("desc");
            beanData.setCode(responsoCode);
            beanData.setDesc(responseMsg);
            // The unchecked cast expects T to be PlatformRemoveResponseBean.
            return (T) beanData;
        } catch (Exception e) {
            return null;
        }
    }
}
