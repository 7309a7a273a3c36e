/*
 * Bind key and device id that Gson fills from the speaker's socket reply; @Keep preserves the
 * field names.
 */
package com.cmcm.xiaobao.phone.smarthome.mijia;

import android.support.annotation.Keep;

@Keep
public class MiotBindInfo {

    private String device_id;
    private String bind_key;

    public String getDevice_id() {
        return device_id;
    }

    public String getBind_key() {
        return bind_key;
    }
}
