package com.sdk.orion.callback;

import com.http.request.HttpResponse;

/**
 * A plain listener with no parsing; subclasses handle both the response and the failure code and
 * message.
 */
public abstract class OrionRequestCallBack {

    public abstract void onResponse(HttpResponse httpResponse);

    public abstract void onFailed(int code, String message);
}
