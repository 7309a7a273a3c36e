package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.core.RequestMethod;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.StringCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

/**
 * Asks the task service for the attendance tip after the QR login: a new POST to /attendance/tips
 * under the task URL carrying the user's token. The prepared request is left unused.
 */
class AttendanceTipsCallback extends OrionRequestCallBack {
    final StringCallBack callback;

    AttendanceTipsCallback(final OrionClient client, StringCallBack callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        HttpRequest request2 = new HttpRequest(Urls.getAiTaskUrl() + "/attendance/tips", RequestMethod.POST);
        request2.addParam("access_token", Constant.getAccessToken()).addParam("user_id", Constant.getUserID());
        RequestExecutor.INSTANCE.execute(1, request2, this.callback);
    }
}
