/*
 * Holds one key and one value string, set only through the constructor.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

public class PairHolder {
    private String key;
    private String value;

    public PairHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
