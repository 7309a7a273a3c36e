package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.AuthorizeCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;

/**
 * Authorizes this app for the signed-in user: the prepared user-center request to the authorize
 * URL is sent as it is.
 */
class AuthorizeRequestCallback extends OrionRequestCallBack {
    final AuthorizeCallBack callback;

    AuthorizeRequestCallback(final OrionClient client, AuthorizeCallBack callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        RequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
