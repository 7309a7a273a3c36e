/*
 * Sends HAMMER_OLDSHIP_STATISTIC with two strings, degree and type, given at construction.
 * onResponse places them in a HammerOldShipStatisticParams slot in that order, adds the intent and
 * executes with the JsonCallback. onFailed forwards errors unchanged.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerOldShipStatisticCallback extends OrionRequestCallBack {
	final String degree;
	final String type;
	final JsonCallback callback;

    HammerOldShipStatisticCallback(final OrionClient client, String degree, String type, JsonCallback callback) {
		super();
		this.degree = degree;
		this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Both values are Strings passed straight through, so if degree and type were swapped at
        // the call site, nothing here would catch it.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_OLDSHIP_STATISTIC, new Slots.HammerOldShipStatisticParams(this.degree, this.type)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
