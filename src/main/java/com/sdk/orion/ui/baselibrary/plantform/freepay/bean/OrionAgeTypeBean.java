package com.sdk.orion.ui.baselibrary.plantform.freepay.bean;

/**
 * One age group offered on the voiceprint interest page; clickTag marks the chosen one.
 */
public class OrionAgeTypeBean {

    public boolean clickTag;
    public int typeId;
    public String typeName;
}
