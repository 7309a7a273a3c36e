/*
 * Updates an existing command. The constructor keeps the command id, new text, isExample flag and
 * CommandCUCBean, and onResponse packs all four into a CommandUpdate slot under the command-update
 * intent on the prepared request, then sends it. Results and preparation failures both reach the
 * caller's JsonCallback.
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

class CommandUpdateCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int commandId;
    final String commandText;
    final int isExample;
    final CommandCUCBean commandUpdateBean;
    final JsonCallback callback;

    CommandUpdateCallback(OrionClient client, int commandId, String commandText, int isExample, CommandCUCBean commandBean, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        this.commandId = commandId;
        this.commandText = commandText;
        this.isExample = isExample;
        commandUpdateBean = commandBean;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot carries the same fields a CommandCreate does, plus commandId, which comes first
        // in the argument list.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_UPDATE, new Slots.CommandUpdate(commandId, commandText, isExample, commandUpdateBean)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
