/*
 * Requests the skill list. onResponse adds an intent with no slot to the prepared request and
 * sends it. onFailed passes a preparation failure straight to callback without sending anything.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

/**
 * Requests the skill list under the SKILL_LIST intent, with no slot.
 */
class SkillListCallback extends OrionRequestCallBack {
    final JsonCallback callback;

    SkillListCallback(final OrionClient client, JsonCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Only the action is given, so this callback adds nothing to the request except this
        // intent.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.SKILL_LIST));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
