/*
 * Wraps a history id, a type and a feedback string in a FeedbackHistory slot, sets it as the
 * intent on the prepared request, and sends it with executor mode 0. The VoidCallBack receives
 * either the forwarded failure or the executor's result.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Sends the feedback on one history answer under FEEDBACK_HISTORY.
 */
class FeedbackHistoryCallback extends OrionRequestCallBack {
    final String historyId;
    final String type;
    final String feedback;
    final VoidCallBack callback;

    FeedbackHistoryCallback(final OrionClient client, String historyId, String type, String feedback, VoidCallBack callback) {
        super();
        this.historyId = historyId;
        this.type = type;
        this.feedback = feedback;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // No feedback request is sent when the earlier stage fails.
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Arguments go in constructor order (historyId, type, feedback), and none is checked, so
        // null values reach the slot as they are.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.FEEDBACK_HISTORY, new Slots.FeedbackHistory(this.historyId, this.type, this.feedback)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
