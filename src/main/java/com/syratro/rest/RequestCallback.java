/*
 * Listener for a REST request's lifecycle; each stage has a plain method and a ForLog variant that
 * also receives a UrlLog, and parseNetworkResponse turns the response into the result type.
 */
package com.syratro.rest;

import com.sdk.orion.bean.RequestBean;

public interface RequestCallback<T> {

    void onStart(int id);
    void onStartForLog(int id,UrlLog urlLog);

    void onSucceed(T response);
    void onSucceedForLog(T response,UrlLog urlLog);

    void onFailed(int errorCode, String errorMessage);
    void onFailedForLog(int errorCode, String errorMessage,UrlLog urlLog);

    void onFinish(int id);
    void onFinishForLog(int id,UrlLog urlLog);

    void onRequest(RequestBean requestBean);

    T parseNetworkResponse(Response2 response) throws Exception;

}
