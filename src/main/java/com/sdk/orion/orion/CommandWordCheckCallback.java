/*
 * Checks a command's wording. onResponse wraps commandText in a CommandWordCheck slot, sets it
 * under the command-word-check intent on the prepared request and sends the request. The caller's
 * JsonCallback receives the answer or any error from preparation.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CommandWordCheckCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String commandText;
    final JsonCallback callback;

    CommandWordCheckCallback(OrionClient client, String text, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        // Only the text is sent for this check; unlike create or update, no isExample flag or
        // CommandCUCBean goes with it.
        commandText = text;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_WORD_CHECK, new Slots.CommandWordCheck(commandText)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
