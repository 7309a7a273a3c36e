/*
 * Typed request that carries an id and a result callback: RequestExecutor binds both before
 * submitting it and reads them back when the task runs.
 */
package com.syratro.rest;

import com.syratro.core.RequestMethod;

/**
 * 包含有回调信息的 请求 request
 *
 * @param <T> 网络请求返回数据类型
 */
public abstract class TypedRequest<T> extends BaseRequest<TypedRequest, T> {

    public TypedRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    protected abstract void bindCallback(int id, RequestCallback<T> callback);

    public abstract int getRequestId();

    public abstract RequestCallback<T> getCallback();

}
