/*
 * Registers the device through the mobile register intent. onResponse builds a
 * Slots.MobileDeviceId from PublicMethod.getDeviceId(), adds it as the request's intent and
 * executes the request with the caller's MobileRegisterCallBack. onFailed also sends errors to
 * that MobileRegisterCallBack.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

class MobileRegisterRequestCallback extends OrionRequestCallBack {
	final MobileRegisterCallBack callback;

    MobileRegisterRequestCallback(final OrionClient client, MobileRegisterCallBack callBack) {
		super();
        this.callback = callBack;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The device id is read when the response arrives, not at construction, so it is whatever
        // getDeviceId returns at that moment.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.MOBILE_REGISTER, new Slots.MobileDeviceId(PublicMethod.getDeviceId())));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
