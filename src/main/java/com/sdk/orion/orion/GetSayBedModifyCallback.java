/*
 * Sends GET_SAY_BED_MODIFY with a caller-supplied object as the slot payload. The object is stored
 * at construction and passed to getIntent only when onResponse receives the prepared HttpRequest.
 * The request then runs with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class GetSayBedModifyCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * Request object.
     */
    final Object obj;

    /**
     * Request result.
     */
    final JsonCallback callback;

    GetSayBedModifyCallback(OrionClient orionClient, Object obj, JsonCallback callback) {
        this.orionClient = orionClient;
        // Only the reference is stored. Changes the caller makes to the object before onResponse
        // runs are therefore what gets sent.
        this.obj = obj;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // obj is typed Object, so nothing here checks its shape, and whatever getIntent makes of
        // it is what goes into the request.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_SAY_BED_MODIFY, this.obj));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
