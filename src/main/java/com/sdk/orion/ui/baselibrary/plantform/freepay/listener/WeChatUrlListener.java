package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

/**
 * Set by the host to open WeChat links.
 */
public interface WeChatUrlListener {
}
