/*
 * Adds a FEEDBACK intent built from the caller's Feedback slot to the prepared request and sends
 * it. On failure of the earlier stage, it only forwards the code and message to the VoidCallBack.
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
 * Sends the user's suggestion under the FEEDBACK intent.
 */
class FeedbackCallback extends OrionRequestCallBack {
    final Slots.Feedback feedback;
    final VoidCallBack callback;

    FeedbackCallback(final OrionClient client, Slots.Feedback feedback, VoidCallBack callback) {
        super();
        this.feedback = feedback;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot is passed as given, with no null check, and is read only when the response
        // arrives.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.FEEDBACK, this.feedback));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
