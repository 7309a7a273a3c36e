/*
 * Fetches the FM collection list. onResponse adds an "intent" entry for that action, with no slot
 * arguments, to the supplied request and executes it with the caller's JsonCallback. onFailed
 * hands the error code and message to that callback and sends nothing.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class HammerFmCollectionListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    HammerFmCollectionListCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_COLLECTION_LIST));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }

}
