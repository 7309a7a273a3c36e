/*
 * Opens the Orion login browser for an AI platform and relays its result to the caller's listener.
 * Only the three-argument bindLogin does work: it casts its object to PlatformLoginBean and calls
 * login, whose inner listener closes the browser on both success and error before passing the
 * outcome on.
 */
package com.cmcm.xiaobao.phone.smarthome.g;

import android.content.Context;
import android.util.Log;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.ui.baselibrary.plantform.BasePlantForm;
import com.sdk.orion.ui.baselibrary.plantform.PlatformBrowser;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

/**
 * ai平台绑定&授权
 */
public class PlatformLoginForm extends BasePlantForm {

    @Override
    public void bindLogin(Context context, ResponseCallBackListener callBackListener) {

    }

    @Override
    public void bindLogin(Context context, Object object, ResponseCallBackListener callBackListener) {
        // An object that is not a PlatformLoginBean throws ClassCastException here.
        login(context, (PlatformLoginBean) object, callBackListener);
    }

    @Override
    public void startPay(Context context, Object object, ResponseCallBackListener callBackListener) {
    }

    public void login(Context context, PlatformLoginBean loginBean, ResponseCallBackListener callBackListener) {
        PlatformBrowser.startLoginBrowser(context, "", loginBean, new ResponseCallBackListener() {

            @Override
            public void onSuccess(Object result) {
                // The browser's success result must be a PlatformLoginResponseBean, or this cast
                // throws.
                PlatformLoginResponseBean bean = (PlatformLoginResponseBean) result;
                handleLoginSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                // Closing first means the browser is gone before the caller reacts to the error.
                PlatformBrowser.closeBrowser(context);
                callBackListener.onError(errorCode, error);
            }

            public void handleLoginSuccess(PlatformLoginResponseBean bean) {
                Log.d("", "PlatformLoginResponseBean : " + bean);
                PlatformBrowser.closeBrowser(context);
                callBackListener.onSuccess(bean);
            }

        });
    }

}
