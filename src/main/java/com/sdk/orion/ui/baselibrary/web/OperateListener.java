package com.sdk.orion.ui.baselibrary.web;

/**
 * Set on OrionWebViewUtil by the page that hosts the web view, to hear of operations the page asks
 * for.
 */
public interface OperateListener {
}
