package com.sdk.orion.ui.baselibrary.web;

/**
 * Result of an order the host placed for a web page or a card.
 */
public interface WebOrderCallback {

    void onSuccess(String msg);

    void onError(String code, String msg);
}
