/*
 * Collects one command from the command market. The constructor keeps the market command's id, and
 * onResponse puts a command-market-collect intent with a CommandMarketCollect slot for that id on
 * the prepared request before sending it. The caller's JsonCallback sees the result or any
 * preparation failure.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CommandMarketCollectCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int marketCommandId;
    final JsonCallback callback;

    CommandMarketCollectCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        // Stored from the constructor's int argument and read only when onResponse builds the
        // slot.
        marketCommandId = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_MARKET_COLLECT, new Slots.CommandMarketCollect(marketCommandId)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
