/*
 * Stands in for a MobileRegisterCallBack during the user id request, which MobileRegisterCallBack
 * starts after it saves the device ids. The four log hooks are forwarded when a register callback
 * is set, while onStart and onFinish keep StringCallBack's empty versions. A failure goes to the
 * register callback's onFailed. A success saves the user id and open id through Constant before
 * calling its onResponse, so registration is reported only after both requests.
 */
package com.sdk.orion.callback;

import com.json.parser.core.JsonParser;
import com.syratro.rest.UrlLog;
import com.sdk.orion.bean.UserIDBean;
import com.sdk.orion.utils.Constant;

/**
 * Saves the user id and open id of the response and reports to the register callback.
 */
public class GetUserIDCallback extends StringCallBack {

    /**
     * Receives the forwarded events; the log hooks tolerate null here, while onFailed and
     * onSucceed use it directly.
     */
    private MobileRegisterCallBack mobileRegisterCallBack;

    public GetUserIDCallback(MobileRegisterCallBack mobileRegisterCallBack) {
        this.mobileRegisterCallBack = mobileRegisterCallBack;
    }

    @Override
    public void onStartForLog(int what, UrlLog urlLog) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onStartForLog(what, urlLog);
        }
    }

    @Override
    public void onFinishForLog(int what, UrlLog urlLog) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onFinishForLog(what, urlLog);
        }
    }

    @Override
    public void onFailedForLog(int what, String exception, UrlLog urlLog) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onFailedForLog(what, exception, urlLog);
        }
    }

    @Override
    public void onSucceedForLog(String response, UrlLog urlLog) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onSucceedForLog(response, urlLog);
        }
    }

    @Override
    public void onFailed(int what, String message) {
        mobileRegisterCallBack.onFailed(what, message);
    }

    @Override
    public void onSucceed(String response) {
        // The parsed bean must hold a data object, from which user_id and open_id are read.
        UserIDBean bean = new JsonParser().fromJson(response, UserIDBean.class);
        Constant.saveUserID(bean.getData().getUser_id());
        Constant.saveOpenID(bean.getData().getOpen_id());
        mobileRegisterCallBack.onResponse();
    }
}
