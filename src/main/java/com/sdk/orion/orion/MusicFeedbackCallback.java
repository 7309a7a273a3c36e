/*
 * Sends music feedback for one history entry. onResponse wraps the history id and the list of
 * selected ids in a MusicFeedBack slot, adds it as the "intent" entry of the supplied request and
 * executes it with the caller's JsonCallback. onFailed forwards the code and message.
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

class MusicFeedbackCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String historyId;
    /**
     * The caller's list reference is kept, so its contents are read only when onResponse builds
     * the slot.
     */
    final List seletIdData;
    final JsonCallback callback;

    MusicFeedbackCallback(OrionClient orionClient, String historyId, List seletIdData, JsonCallback callback) {
        this.orionClient = orionClient;
        this.historyId = historyId;
        this.seletIdData = seletIdData;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.MUSIC_FEEDBACK, new Slots.MusicFeedBack(historyId, seletIdData)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
