/*
 * Wraps one list of strings, kept as passed; no getter is declared.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import java.util.List;

public class ListHolder {

    private List<String> items;

    public ListHolder(List<String> items) {
        this.items = items;
    }
}
