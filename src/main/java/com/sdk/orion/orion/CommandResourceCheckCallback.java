/*
 * Checks a command's resources. It takes the same text, isExample flag and CommandCUCBean as a
 * create, wraps them in a CommandCreate slot and sends them under the command-resource-check
 * intent on the prepared request. The caller's JsonCallback gets the server answer or any
 * preparation failure.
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

class CommandResourceCheckCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String commandText;
    final int isExample;
    final CommandCUCBean commandCheckBean;
    final JsonCallback callback;

    CommandResourceCheckCallback(OrionClient client, String text, int isExample, CommandCUCBean commandBean, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        commandText = text;
        this.isExample = isExample;
        commandCheckBean = commandBean;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot is a CommandCreate, the same payload CommandCreateCallback sends; only the
        // action differs.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_RESOURCE_CHECK, new Slots.CommandCreate(commandText, isExample, commandCheckBean)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
