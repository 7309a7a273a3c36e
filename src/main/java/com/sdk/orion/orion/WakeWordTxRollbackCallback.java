/*
 * Finishes a request carrying the rollback action for a wake word transaction ID: onResponse puts
 * an "intent" entry with that action and a slot of the ID kept in txid, then executes the request
 * with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordTxRollbackCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int txid;
    final JsonCallback callback;

    WakeWordTxRollbackCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        // The transaction ID is taken as given and sent without any check.
        txid = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_TX_ROLLBACK, new Slots.WakeWordTxRollback(txid)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
