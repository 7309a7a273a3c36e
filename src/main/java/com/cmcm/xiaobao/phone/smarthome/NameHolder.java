/*
 * Holds one mutable name string, assigned through its setter.
 */
package com.cmcm.xiaobao.phone.smarthome;

public class NameHolder {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

}
