/*
 * An abstract pair of outcome handlers: onResponse takes an HttpRequest, and onFailed takes a code
 * and a message.
 */
package com.sdk.orion.callback;

import com.core.request.HttpRequest;

public abstract class OrionRequestCallBack {

    public abstract void onResponse(HttpRequest httpResponse);

    public abstract void onFailed(int code, String message);
}
