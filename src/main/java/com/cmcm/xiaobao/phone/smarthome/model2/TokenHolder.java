/*
 * Wraps one token string, set only by the constructor.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

public class TokenHolder {

    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
