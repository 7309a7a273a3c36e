/*
 * Holds one weekday label and whether it is selected, compared by value over both fields.
 */
package com.sdk.orion.lib.myalarm.bean;

/**
 * 功能：星期
 */

public class OrionSayBedSheetBean {
    public String week; //星期
    public boolean isSelect;//是否选中 true 选中    false 未选中

     public OrionSayBedSheetBean(String w,boolean s) {
        this.week=w;
        this.isSelect=s;
    }

    public OrionSayBedSheetBean() {

    }


    @Override
    public int hashCode() {
        // hashCode and equals both use week and isSelect, so the same day with a different
        // selection is not equal. Changing either field while the bean sits in a hash-based set or
        // map makes it unreachable there.
        int result = week != null ? week.hashCode() : 0;
        result = 31 * result + (isSelect ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrionSayBedSheetBean that = (OrionSayBedSheetBean) o;

        if (isSelect != that.isSelect) return false;
        return week != null ? week.equals(that.week) : that.week == null;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
