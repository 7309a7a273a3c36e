/*
 * Sends a cold-boot start-music request built from a step number and a list of chosen ids.
 * onResponse wraps both in a ColdBootParams slot, puts it under "intent" in the supplied request
 * and executes it with the caller's JsonCallback. onFailed forwards the code and message.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.List;

class ColdBootStartMusicCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final int step;
    /**
     * Holds the caller's list reference, so changes made to the list before onResponse runs are
     * what gets sent.
     */
    final List chooseIds;
    final JsonCallback callback;

    ColdBootStartMusicCallback(OrionClient orionClient, int step, List chooseIds, JsonCallback callback) {
        this.orionClient = orionClient;
        this.step = step;
        this.chooseIds = chooseIds;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.COLD_BOOT_START_MUSIC
                , new Slots.ColdBootParams(step, chooseIds)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
