package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

/**
 * Set by the host for answers coming back from WeChat.
 */
public interface WeChatTargetCallBack {
}
