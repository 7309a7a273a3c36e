package com.sdk.orion.ui.baselibrary.plantform.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the listeners of platform pages, which can't travel in an Intent: the page is given a key
 * and looks its listener up with it.
 */
public class CallbackManager {

    private final Map<String, ResponseCallBackListener> mListeners = new HashMap<>();
    private final AtomicLong mNextKey = new AtomicLong();

    private CallbackManager() {
    }

    private static class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public String genCallbackKey() {
        return "callback_" + System.currentTimeMillis() + "_" + mNextKey.incrementAndGet();
    }

    public synchronized void setResponseCallBackListener(String key, ResponseCallBackListener listener) {
        mListeners.put(key, listener);
    }

    /**
     * Null for an unknown or null key.
     */
    public synchronized ResponseCallBackListener getResponseCallBackListener(String key) {
        return key == null ? null : mListeners.get(key);
    }
}
