/*
 * Implements the platform contract for this payment flow. Both bindLogin overloads do nothing.
 * startPay passes the pay bean and listener to WeiXinPayPlatformBrowser.startPayBrowser with a
 * title read from string resources, so the page load and every listener callback happen in that
 * browser activity.
 */
package com.sdk.orion.ui.baselibrary.plantform.weixinpay;

import android.content.Context;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.QQMusicPayBean;
import com.sdk.orion.ui.baselibrary.plantform.BasePlantForm;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

/**
 * 微信支付，目前只跳过去了
 */
public class WeiXinPay extends BasePlantForm<PlatformLoginBean, QQMusicPayBean> {

    @Override
    public void bindLogin(Context context, PlatformLoginBean loginBean, ResponseCallBackListener<?> listener) {

    }

    @Override
    public void bindLogin(Context context, ResponseCallBackListener<?> listener) {

    }

    @Override
    public void startPay(Context context, QQMusicPayBean payBean, ResponseCallBackListener<?> listener) {
        WeiXinPayPlatformBrowser.startPayBrowser(context,
                context.getString(R.string.orion_sdk_browser_title_qq_vip),
                payBean,
                listener);
    }

}
