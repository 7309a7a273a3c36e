package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SignCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

/**
 * Asks for the upload sign of a log archive: a new /upload/sign request under the platform URL
 * carrying the key to sign. The prepared request is left unused.
 */
class UploadSignCallback extends OrionRequestCallBack {
    final String signKey;
    final SignCallBack callback;

    UploadSignCallback(final OrionClient client, String signKey, SignCallBack callback) {
        super();
        this.signKey = signKey;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        HttpRequest request2 = new HttpRequest(Urls.getOvsUrl() + "/upload/sign");
        request2.addParam("sign_key", this.signKey).addParam("access_token", Constant.getAccessToken());
        RequestExecutor.INSTANCE.execute(2, request2, this.callback);
    }
}
