/*
 * Sends an ask-free switch request carrying the status string given at construction. When the base
 * callback supplies a request, onResponse stores an "intent" entry with that status and executes
 * it with the caller's JsonCallback. On failure the code and message go straight to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class AskFreeSwitchCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    /**
     * Copied into the SwitchAskFreeStatus slot exactly as given.
     */
    final String status;
    final JsonCallback callback;

    AskFreeSwitchCallback(OrionClient orionClient, String status, JsonCallback callback) {
        this.orionClient = orionClient;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent
                    (IntentActions.ASK_FREE_SWITCH, new Slots.SwitchAskFreeStatus(status)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
