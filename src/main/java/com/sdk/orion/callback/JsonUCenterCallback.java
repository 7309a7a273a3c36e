/*
 * Passes the response body through as a raw string, with no envelope and no status check, and
 * makes every request and log hook a no-op. Subclasses such as RefreshTokenCallback supply
 * onSucceed and onFailed and parse the raw text themselves.
 */
package com.sdk.orion.callback;

import com.syratro.rest.RequestCallback;
import com.syratro.rest.Response2;
import com.syratro.rest.UrlLog;
import com.sdk.orion.bean.RequestBean;

public abstract class JsonUCenterCallback implements RequestCallback<String> {

    @Override
    public String parseNetworkResponse(Response2 response) {
        // The full body text is returned unchanged, with no emptiness check.
        return response.getContent().toString();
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
