/*
 * Holds a label and two string lists in public fields; only secondList has a setter, the others
 * are assigned directly.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import java.util.List;

public class ListPair {
    public String label;
    public List<String> firstList;
    public List<String> secondList;

    public List<String> getFirstList() {
        return firstList;
    }

    public List<String> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<String> secondList) {
        this.secondList = secondList;
    }
}
