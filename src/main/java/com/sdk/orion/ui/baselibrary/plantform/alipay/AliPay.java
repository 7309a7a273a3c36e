/*
 * Connects the platform interface to Alipay. A pay request opens AliPayBrowser with the bean, a
 * localized title and the listener. Both login-binding variants do nothing.
 */
package com.sdk.orion.ui.baselibrary.plantform.alipay;

import android.app.Activity;
import android.content.Context;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.OrionAliPayBean;
import com.sdk.orion.ui.baselibrary.plantform.BasePlantForm;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

public class AliPay extends BasePlantForm<PlatformLoginBean, OrionAliPayBean> {

    @Override
    public void startPay(Context context, OrionAliPayBean aliPayBean, ResponseCallBackListener<?> listener) {
        // The context is cast to Activity because the browser is started from it with
        // startActivity, so a non-Activity context fails the cast.
        AliPayBrowser.startPayBrowserALiPay((Activity) context, context.getString(R.string.orion_sdk_home__ali_pay),
                aliPayBean, listener);
    }

    @Override
    public void bindLogin(Context context, PlatformLoginBean loginBean, ResponseCallBackListener<?> listener) {
    }

    @Override
    public void bindLogin(Context context, ResponseCallBackListener<?> listener) {
    }
}
