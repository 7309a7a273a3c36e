/*
 * Fetches one skill's detail. The prepared request arrives in onResponse, gets an intent built
 * from contentId and skillId, and is sent with results going to callback. A preparation failure
 * goes to the same callback through onFailed instead, and no request is sent.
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
 * Requests the detail of one skill under SKILL_DETAIL.
 */
class SkillDetailCallback extends OrionRequestCallBack {
    final String contentId;
    final int skillId;
    final JsonCallback callback;

    SkillDetailCallback(final OrionClient client, String contentId, int skillId, JsonCallback callback) {
        super();
        this.contentId = contentId;
        this.skillId = skillId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // contentId comes first and skillId second, matching the slot's positional arguments.
        // Neither is checked, so a null id or a zero skillId goes out as given.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.SKILL_DETAIL, new Slots.SkillDetail(this.contentId, this.skillId)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
