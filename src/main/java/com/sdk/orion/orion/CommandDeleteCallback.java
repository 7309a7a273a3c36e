/*
 * Deletes one command by id. onResponse sets a command-delete intent on the prepared request, with
 * a CommandDeleteById slot that holds commandId, then sends the request through the executor. The
 * outcome and any preparation error both go to the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CommandDeleteCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int commandId;
    final JsonCallback callback;

    CommandDeleteCallback(OrionClient client, int i, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        // The constructor's int argument is stored here as the id of the command to delete.
        commandId = i;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_DELETE, new Slots.CommandDeleteById(commandId)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
