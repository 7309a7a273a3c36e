/*
 * Sends an inverse control action to a target speaker. onResponse first adjusts the caller's
 * ActionValue: it sets domain and intent when an intent is given, then lets
 * InverseControlDomainUtil fill the value according to the action. It then wraps the value with
 * the action key, the action, the target device id and a DeviceInfo built from
 * PublicMethod.getDeviceId() and "android" in a Slots.InverseControlAction. That slot becomes the
 * request's intent, and the request goes to RequestExecutor with the caller's JsonCallback, which
 * also receives errors from onFailed.
 */
package com.sdk.orion.orion;

import android.text.TextUtils;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.InverseControlDomainUtil;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

class InverseControlActionCallback extends OrionRequestCallBack {
    final OrionClient orionClient;
    /**
     * 控制场景；非空时作为 general_command 域的 intent 写入 actionValue.
     */
    final String intent;
    /**
     * Action value.
     */
    final Slots.InverseControlAction.ActionValue actionValue;
    /**
     * Action.
     */
    final String action;
    /**
     * Action key.
     */
    final String actionKey;
    /**
     * The device id which you want to inverse control.
     */
    final String speakerDeviceId;
    /**
     * Request result.
     */
    final JsonCallback callback;

    InverseControlActionCallback(OrionClient orionClient, String intent, Slots.InverseControlAction.ActionValue actionValue, String action, String actionKey, String speakerDeviceId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.intent = intent;
        this.actionValue = actionValue;
        this.action = action;
        this.actionKey = actionKey;
        this.speakerDeviceId = speakerDeviceId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The ActionValue is changed in place, so the caller's object keeps the new domain and
        // intent after this call. With a null or empty intent, both fields stay as the caller set
        // them. This step runs before setDomainIntent, which therefore receives the updated
        // object.
        if (!TextUtils.isEmpty(intent)) {
            actionValue.domain = "general_command";
            actionValue.intent = intent;
        }
        //根据domain封装ActionValue的数据
        InverseControlDomainUtil.setDomainIntent(action, actionValue);

        Slots.DeviceInfo deviceInfo = new Slots.DeviceInfo(PublicMethod.getDeviceId(), "android");
        Slots.InverseControlAction inverseControlAction
                = new Slots.InverseControlAction(actionKey, action, actionValue, speakerDeviceId, deviceInfo);

        // By this point actionValue already holds both edits above, so the slot sent under
        // "intent" reflects them.
        request.addParam("intent",
                CommonParamsUtil.getIntent(IntentActions.INVERSE_CONTROL_ACTION, inverseControlAction));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
