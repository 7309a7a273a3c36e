package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

/**
 * Receives the tokens of a finished QQ app login.
 */
public interface QqNativeLoginSuccessListener {

    void checkCallBack(String accessToken, String expireTime, String openId);
}
