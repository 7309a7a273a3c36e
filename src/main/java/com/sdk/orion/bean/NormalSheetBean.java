package com.sdk.orion.bean;

/**
 * One day of the week in an action sheet.
 */
public class NormalSheetBean {
    private String week;
    private boolean select;

    public NormalSheetBean() {
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
