/*
 * Holds the caller's Time value, then wraps it in a NoDotDisturb slot under NOT_DISTURB_ON once
 * the request is prepared and sends it. Failures pass straight to the caller and send nothing.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Turns the speaker's do-not-disturb on for the given hours under NOT_DISTURB_ON.
 */
class NotDisturbOnCallback extends OrionRequestCallBack {
    /**
     * The field is kept by reference and read only when onResponse builds the slot, so its state
     * at that moment is what gets sent. No null check is made on it here.
     */
    final Slots.NoDotDisturb.Time time;
    final JsonCallback callback;

    NotDisturbOnCallback(final OrionClient client, Slots.NoDotDisturb.Time time, JsonCallback callback) {
        super();
        this.time = time;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.NOT_DISTURB_ON, new Slots.NoDotDisturb(this.time)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
