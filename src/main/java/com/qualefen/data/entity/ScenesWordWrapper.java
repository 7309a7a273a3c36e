/*
 * Serializable Gson model that pairs a section's Vod.Content header with its enscene_list of scene
 * wrappers. Java serialization also needs the list's element type to be serializable.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The scene-words section: its title content and its scenes.
 */
@Keep
public class ScenesWordWrapper implements Serializable {
    private Vod.Content content;
    @SerializedName("enscene_list")
    private List<EnScenesBeanWrapper> scenesBeanList;

    public Vod.Content getContent() {
        return content;
    }

    public List<EnScenesBeanWrapper> getScenesBeanList() {
        return scenesBeanList;
    }
}
