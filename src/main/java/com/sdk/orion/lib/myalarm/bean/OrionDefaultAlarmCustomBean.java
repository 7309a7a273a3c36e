package com.sdk.orion.lib.myalarm.bean;

/**
 * One source of a custom alarm ring (music, audio books, news, broadcast): its title and the
 * subtitle showing what was picked from it.
 */
public class OrionDefaultAlarmCustomBean {

    public enum Type {
        MUSIC, FM, NEWS, BROADCAST
    }

    private String title;
    private String subTitle;
    private Type type;

    public OrionDefaultAlarmCustomBean(String title, String subTitle, Type type) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Type getType() {
        return type;
    }
}
