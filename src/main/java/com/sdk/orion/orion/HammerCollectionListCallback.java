/*
 * Sends HAMMER_COLLECTION_LIST with no slot data. Only the callback is kept from the constructor.
 * onResponse adds the intent to the HttpRequest supplied by the base callback and executes it, and
 * onFailed routes earlier errors to the same JsonCallback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class HammerCollectionListCallback extends OrionRequestCallBack {
	final JsonCallback callback;

    HammerCollectionListCallback(final OrionClient client, JsonCallback callback) {
		super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_COLLECTION_LIST));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
