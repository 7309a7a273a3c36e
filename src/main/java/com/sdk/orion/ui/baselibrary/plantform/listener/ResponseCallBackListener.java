package com.sdk.orion.ui.baselibrary.plantform.listener;

/**
 * Result of a platform login or payment page.
 */
public interface ResponseCallBackListener<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
