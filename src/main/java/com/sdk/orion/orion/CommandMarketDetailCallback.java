/*
 * Fetches the details of one market command. onResponse builds a CommandMarketDetail slot from
 * marketCommandId, sets it under the command-market-detail intent on the prepared request and
 * sends the request. Results and preparation errors are both delivered to the caller's
 * JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CommandMarketDetailCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int marketCommandId;
    final JsonCallback callback;

    CommandMarketDetailCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        marketCommandId = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Built like CommandMarketCollectCallback; only the action and the slot class differ.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_MARKET_DETAIL, new Slots.CommandMarketDetail(marketCommandId)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
