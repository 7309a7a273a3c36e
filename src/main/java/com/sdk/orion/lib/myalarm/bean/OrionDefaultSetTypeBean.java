package com.sdk.orion.lib.myalarm.bean;

/**
 * One choice of what an alarm rings with: the robot's own radio, a custom source or classical
 * music; a title, a subtitle, and whether it comes chosen.
 */
public class OrionDefaultSetTypeBean {

    public enum Type {
        FM, CUSTOM, CLASSIC
    }

    private String title;
    private String subTitle;
    private Type type;
    private boolean selected;

    public OrionDefaultSetTypeBean(String title, String subTitle, Type type) {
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

    public Type getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
