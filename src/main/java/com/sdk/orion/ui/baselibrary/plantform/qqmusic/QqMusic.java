/*
 * Connects QQ Music to the platform base class. bindLogin with a login bean opens the platform
 * login page in PlatformBrowser. It wraps the caller's listener so the browser is closed after
 * either answer. startPay opens the pay page and passes the listener through unchanged, so this
 * class never closes the pay page.
 */
package com.sdk.orion.ui.baselibrary.plantform.qqmusic;

import android.content.Context;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.QQMusicPayBean;
import com.sdk.orion.ui.baselibrary.plantform.BasePlantForm;
import com.sdk.orion.ui.baselibrary.plantform.PlatformBrowser;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

/**
 * QQ Music: binds the account on the platform's login page and opens its pay page, both in
 * PlatformBrowser. The login page closes when its answer has been passed on.
 */
public class QqMusic extends BasePlantForm<PlatformLoginBean, QQMusicPayBean> {

    /**
     * Without a login bean there is nothing to open, so this overload does nothing and never calls
     * the listener.
     */
    @Override
    public void bindLogin(Context context, ResponseCallBackListener<?> listener) {
    }

    @Override
    public void bindLogin(final Context context, PlatformLoginBean loginBean, final ResponseCallBackListener listener) {
        PlatformBrowser.startLoginBrowser(context, context.getString(R.string.orion_sdk_qq_music_title), loginBean,
                new ResponseCallBackListener<PlatformLoginResponseBean>() {
                    @Override
                    public void onSuccess(PlatformLoginResponseBean result) {
                        // The caller's listener may be null. The browser is closed after the
                        // answer whether or not anyone was told.
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                        PlatformBrowser.closeBrowser(context);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        PlatformBrowser.closeBrowser(context);
                    }
                });
    }

    @Override
    public void startPay(Context context, QQMusicPayBean payBean, ResponseCallBackListener<?> listener) {
        // Unlike bindLogin, the listener is not wrapped, so nothing here closes the pay browser.
        PlatformBrowser.startPayBrowser(context, context.getString(R.string.orion_sdk_browser_title_qq_vip), payBean, listener);
    }
}
