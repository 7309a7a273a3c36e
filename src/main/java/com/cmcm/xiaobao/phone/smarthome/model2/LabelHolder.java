/*
 * Wraps one label string, set only by the constructor, with no getter.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
