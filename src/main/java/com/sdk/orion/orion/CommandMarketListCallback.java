/*
 * Lists the market commands. onResponse adds a command-market-list intent with a CommandMarketList
 * slot to the prepared request and sends it. The caller's JsonCallback receives either that reply
 * or the preparation error passed on by onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CommandMarketListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    CommandMarketListCallback(OrionClient client, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_MARKET_LIST, new Slots.CommandMarketList()));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
