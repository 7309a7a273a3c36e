// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// the custom int and string a message carries locally.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

import java.util.Map;
import java.util.WeakHashMap;

public class TIMMessageExt {
    private static final Map<TIMMessage, Integer> CUSTOM_INT = new WeakHashMap<>();
    private static final Map<TIMMessage, String> CUSTOM_STR = new WeakHashMap<>();

    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public int getCustomInt() {
        synchronized (CUSTOM_INT) {
            Integer value = CUSTOM_INT.get(message);
            return value != null ? value : 0;
        }
    }

    public void setCustomInt(int value) {
        synchronized (CUSTOM_INT) {
            CUSTOM_INT.put(message, value);
        }
    }

    public String getCustomStr() {
        synchronized (CUSTOM_STR) {
            String value = CUSTOM_STR.get(message);
            return value != null ? value : "";
        }
    }

    public void setCustomStr(String value) {
        synchronized (CUSTOM_STR) {
            CUSTOM_STR.put(message, value);
        }
    }
}
