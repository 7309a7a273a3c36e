/*
 * Read-only record of a saved scene: its int id and its title.
 */
package com.sdk.orion.bean;

/**
 * The scene saved.
 */
public class MyAlarmSimpleSceneSetBean {
    private int scene_id;
    private String title;

    public int getScene_id() {
        return scene_id;
    }

    public String getTitle() {
        return title;
    }
}
