package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

/**
 * The host starts a login through the installed QQ app.
 */
public interface QqNativeLoginListener {

    void openNativeQQLogin();
}
