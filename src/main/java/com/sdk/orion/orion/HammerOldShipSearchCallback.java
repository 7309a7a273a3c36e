/*
 * Sends HAMMER_OLDSHIP_SEARCH with no slot data. The constructor keeps only the callback.
 * onResponse adds the intent to the HttpRequest from the base callback and executes it, and
 * onFailed forwards any earlier error to the same JsonCallback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class HammerOldShipSearchCallback extends OrionRequestCallBack {
	final JsonCallback callback;

    HammerOldShipSearchCallback(final OrionClient client, JsonCallback callback) {
		super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_OLDSHIP_SEARCH));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
