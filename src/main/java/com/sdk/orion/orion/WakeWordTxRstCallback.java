/*
 * Finishes a request carrying the WAKE_WORD_TX_RST action for a transaction ID: onResponse puts an
 * "intent" entry, made from that action and a Slots.WakeWordTxRst slot of txid, then executes the
 * request with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordTxRstCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int txid;
    final JsonCallback callback;

    WakeWordTxRstCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        txid = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The intent is put before execute, since execute sends the request as it stands.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_TX_RST, new Slots.WakeWordTxRst(txid)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
