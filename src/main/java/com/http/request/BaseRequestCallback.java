package com.http.request;

import com.sdk.orion.bean.RequestBean;
import com.syratro.rest.RequestCallback;
import com.syratro.rest.UrlLog;

/**
 * Base of the SDK's parsing callbacks: the lifecycle and log events do nothing, so a subclass
 * handles only parseNetworkResponse, onSucceed and onFailed.
 */
public abstract class BaseRequestCallback<T> implements RequestCallback<T> {

    @Override
    public void onStart(int id) {
    }

    @Override
    public void onStartForLog(int id, UrlLog urlLog) {
    }

    @Override
    public void onSucceedForLog(T response, UrlLog urlLog) {
    }

    @Override
    public void onFailedForLog(int errorCode, String errorMessage, UrlLog urlLog) {
    }

    @Override
    public void onFinish(int id) {
    }

    @Override
    public void onFinishForLog(int id, UrlLog urlLog) {
    }

    @Override
    public void onRequest(RequestBean requestBean) {
    }
}
