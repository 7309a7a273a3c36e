/*
 * Carries a single url string, set through the constructor.
 */
package com.sdk.orion.ui.baselibrary.utils;

/**
 * APP事件标识
 */
public class EventTag {

    public String url;

    public EventTag(String url){
        this.url = url;
    }

}
