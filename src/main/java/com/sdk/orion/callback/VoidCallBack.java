/*
 * The raw body is parsed into an OvsBean, and a non-200 code becomes an exception that carries an
 * ErrorBean as JSON. Success maps to the no-argument onResponse.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.http.request.BaseRequestCallback;
import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;
import com.syratro.rest.Response2;

/**
 * For calls that return no data: a code of 200 calls onResponse, any other code reaches onFailed
 * with the server's desc.
 */
public abstract class VoidCallBack extends BaseRequestCallback<Object> {

    @Override
    public Object parseNetworkResponse(Response2 response) throws Exception {
        String responseData = response.getContent().toString();
        // An empty body counts as success: it returns null without checking any code.
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }
        OvsBean ovsBean = new JsonParser().fromJson(responseData, OvsBean.class);
        int code = Integer.parseInt(ovsBean.getCode());
        if (code != 200) {
            // Code and desc are packed as JSON into the exception message, which is how they reach
            // the failure path.
            throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, ovsBean.getDesc())));
        }
        return null;
    }

    /**
     * Subclasses that override this, like UploadSelectedSpeakerCallback, must call super or
     * onResponse never fires.
     */
    @Override
    public void onSucceed(Object response) {
        onResponse();
    }

    public abstract void onResponse();
}
