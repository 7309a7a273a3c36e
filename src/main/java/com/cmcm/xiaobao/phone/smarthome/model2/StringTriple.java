/*
 * Holds three strings set once by the constructor; the class declares no getters or setters.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

public class StringTriple {

    private String first;
    private String second;
    private String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
