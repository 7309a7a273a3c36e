/*
 * Requests the styled skill list. onResponse puts a SKILL_LIST_WITH_STYLE intent on the prepared
 * request and sends it, with results going to callback. A preparation failure reaches callback
 * through onFailed, and nothing is sent.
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
 * Requests the skills grouped for the skill page, with its banners, under SKILL_LIST_WITH_STYLE.
 */
class SkillListWithStyleCallback extends OrionRequestCallBack {
    final JsonCallback callback;

    SkillListWithStyleCallback(final OrionClient client, JsonCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The slot is built with no arguments, so any value it carries comes from its own
        // constructor and not from this callback, which holds no state besides callback.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.SKILL_LIST_WITH_STYLE, new Slots.SpeakSn()));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
