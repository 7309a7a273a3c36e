/*
 * Collects named slot and intent entries for one scene. Each addSlot or addIntent call stores the
 * full SceneParams list under a key. Under the same key, it also stores a list of just their
 * parameter strings for upload, so the entry map and the upload map of each kind stay keyed alike.
 */
package com.qualefen.common.scene;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ScenePayload {

    private String sceneName;

    private Map<String, List<SceneParams>> slotMap = new HashMap<>();

    private Map<String, List<SceneParams>> intentMap = new HashMap<>();

    private Map<String, List<String>> slotUploadMap = new HashMap<>();

    private Map<String, List<String>> intentUploadMap = new HashMap<>();

    public ScenePayload() {
    }

    public ScenePayload(String sceneName) {
        this();
        this.sceneName = sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Re-adding a key replaces both the stored list and its upload list. The upload list is built
     * once here, so later edits to values do not reach it. For two entries with params "a" and
     * "b", it holds ["a", "b"].
     */
    public void addSlot(String key, List<SceneParams> values) {
        slotMap.put(key, values);
        List<String> uploads = new ArrayList<>();
        for (SceneParams params: values) {
            uploads.add(params.getSceneParams());
        }
        slotUploadMap.put(key, uploads);
    }

    public void addIntent(String key, List<SceneParams> values) {
        intentMap.put(key, values);
        List<String> uploads = new ArrayList<>();
        for (SceneParams params: values) {
            uploads.add(params.getSceneParams());
        }
        intentUploadMap.put(key, uploads);
    }

    /**
     * Returns the live map, so entries put through it bypass the upload map that addSlot fills.
     */
    public Map<String, List<SceneParams>> getSlotMap() {
        return slotMap;
    }

    public Map<String, List<SceneParams>> getIntentMap() {
        return intentMap;
    }

    public String getSceneName() {
        return sceneName;
    }

    public Map<String, List<String>> getSlotUploadMap() {
        return slotUploadMap;
    }

    public Map<String, List<String>> getIntentUploadMap() {
        return intentUploadMap;
    }
}
