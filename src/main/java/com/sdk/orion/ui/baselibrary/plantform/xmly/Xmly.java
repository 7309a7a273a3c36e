/*
 * Opens a login browser for the platform and relays its outcome to the caller. bindLogin with a
 * login bean wraps the caller's listener so that each success or error is forwarded first and the
 * browser is closed afterwards. The other bindLogin overload and startPay have empty bodies and do
 * nothing.
 */
package com.sdk.orion.ui.baselibrary.plantform.xmly;

import android.content.Context;
import android.util.Log;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.ui.baselibrary.plantform.BasePlantForm;
import com.sdk.orion.ui.baselibrary.plantform.PlatformBrowser;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

/**
 * 喜马拉雅实现的开放平台协议
 */
public class Xmly extends BasePlantForm<PlatformLoginBean, Object> {

    /**
     * The same empty TAG is used as the log tag and passed as the second argument when the login
     * browser is started.
     */
    private static final String TAG = "";

    @Override
    public void bindLogin(final Context context, PlatformLoginBean platformLoginBean, final ResponseCallBackListener listener) {
        // The wrapping listener holds the final context so it can close the browser once a result
        // arrives.
        PlatformBrowser.startLoginBrowser(context, TAG, platformLoginBean, new ResponseCallBackListener<PlatformLoginResponseBean>() {
            @Override
            public void onSuccess(PlatformLoginResponseBean result) {
                Log.d(TAG, "PlatformLoginResponseBean : " + result);
                listener.onSuccess(result);
                // The browser is closed only after the caller's listener returns, on both the
                // success and the error path.
                PlatformBrowser.closeBrowser(context);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
                PlatformBrowser.closeBrowser(context);
            }
        });
    }

    @Override
    public void bindLogin(Context context, ResponseCallBackListener listener) {

    }

    @Override
    public void startPay(Context context, Object param, ResponseCallBackListener listener) {

    }


}
