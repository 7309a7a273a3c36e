/*
 * Runs the check-simple-step intent with a slot the caller built in advance. The constructor keeps
 * the slot, and onResponse puts it under the intent key of the prepared request and sends it. Both
 * the server result and any preparation failure reach the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class CheckSimpleStepCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final Slots.CheckSimpleStep checkSimpleStep;
    final JsonCallback callback;

    CheckSimpleStepCallback(OrionClient client, Slots.CheckSimpleStep checkSimpleStep, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        this.checkSimpleStep = checkSimpleStep;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // No new slot is built here, unlike most callbacks in this package; the stored object is
        // passed straight to getIntent.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.CHECK_SIMPLE_STEP, checkSimpleStep));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
