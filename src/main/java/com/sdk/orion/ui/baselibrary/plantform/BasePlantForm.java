package com.sdk.orion.ui.baselibrary.plantform;

import android.content.Context;

import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

/**
 * A music or pay platform: binds an account (with login data L) and starts a payment (with pay
 * data P). PlantFormProxy calls the one chosen.
 */
public abstract class BasePlantForm<L, P> {

    public abstract void bindLogin(Context context, ResponseCallBackListener<?> listener);

    public abstract void bindLogin(Context context, L loginData, ResponseCallBackListener<?> listener);

    public abstract void startPay(Context context, P payData, ResponseCallBackListener<?> listener);
}
