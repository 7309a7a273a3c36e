package com.qualefen.thirdpart.data;

import android.support.annotation.Keep;

/**
 * A push message's payload; mt is its type, e.g. "dm:robot_delete".
 */
@Keep
public class PushMsgSlot {
    private String mt;

    public String getMt() {
        return mt;
    }
}
