/*
 * Creates a command. The constructor keeps the command text, the isExample flag and a
 * CommandCUCBean, and onResponse wraps all three in a CommandCreate slot under the command-create
 * intent before sending the prepared request. The caller's JsonCallback gets either the server
 * reply or the preparation failure.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CommandCreateCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String commandText;
    final int isExample;
    final CommandCUCBean commandCreateBean;
    final JsonCallback callback;

    CommandCreateCallback(OrionClient client, String text, int isExample, CommandCUCBean commandBean, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        commandText = text;
        this.isExample = isExample;
        commandCreateBean = commandBean;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // CommandResourceCheckCallback builds the same CommandCreate slot and differs only in the
        // action.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_CREATE, new Slots.CommandCreate(commandText, isExample, commandCreateBean)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
