/*
 * Requests GET_HISTORY_TO_ORDER for one history id captured at construction. The base callback
 * first supplies an HttpRequest. onResponse then wraps the id in a HistoryIdToOrder slot, adds the
 * resulting intent and executes the request, and the caller's JsonCallback receives either
 * outcome.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetHistoryToOrderCallback extends OrionRequestCallBack {
    final OrionClient orionClient;

    /**
     * History id.
     */
    final String historyId;

    /**
     * Request result.
     */
    final JsonCallback callback;

    GetHistoryToOrderCallback(OrionClient orionClient, String historyId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.historyId = historyId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        // A failure at this stage skips the request entirely and passes the state code and message
        // straight to the caller.
        callback.onFailed(state,message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot is built on each call from the stored id, so the id given to the constructor is
        // the one sent. Nothing here checks it for null or empty.
        Slots.HistoryIdToOrder historyIdToOrder = new Slots.HistoryIdToOrder(this.historyId);
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_HISTORY_TO_ORDER, historyIdToOrder));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
