package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

/**
 * A platform account sent to the speaker over the socket to log it in.
 */
@Keep
public class SmartHomeAccount {
    private String account;
    private String password;

    public SmartHomeAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
