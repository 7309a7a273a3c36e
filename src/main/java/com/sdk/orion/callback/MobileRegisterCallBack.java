package com.sdk.orion.callback;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.MobileRegisterBean;
import com.sdk.orion.bean.OvsBean;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;

/**
 * Saves the registered mobile and speaker ids, then requests the user id.
 */
public abstract class MobileRegisterCallBack extends StringCallBack {
    private static final int SUCCESS_CODE = 200;

    @Override
    public void onSucceed(String response) {
        OvsBean ovsBean = new JsonParser().fromJson(response, OvsBean.class);
        int code = Integer.parseInt(ovsBean.getCode());
        // Any other code saves nothing and goes to onFailed with the server desc.
        if (code == SUCCESS_CODE) {
            MobileRegisterBean bean = new JsonParser().fromJson(ovsBean.getData(), MobileRegisterBean.class);
            Constant.saveMobileId(bean.getMobileId());
            Constant.saveMobileDeviceId(bean.getMobileDeviceId());
            Constant.saveSpeakerId(bean.getControlSpeakerId());
            Constant.saveSpeakerDeviceId(bean.getControlSpeakerDeviceId());
            // This callback is passed on, so GetUserIDCallback calls onResponse once the user id
            // and open id are saved.
            OrionClient.getInstance().getUserID(new GetUserIDCallback(this));
        } else {
            onFailed(code, ovsBean.getDesc());
        }
    }

    public abstract void onResponse();
}
