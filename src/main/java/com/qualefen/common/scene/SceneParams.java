/*
 * Holds a scene parameter string and a deep link, both set once in the constructor. ScenePayload
 * copies only the parameter string into its upload lists.
 */
package com.qualefen.common.scene;

import android.support.annotation.Keep;

@Keep
public class SceneParams {
    private String params;
    private String deepLink;

    public SceneParams(String params, String deepLink) {
        this.params = params;
        this.deepLink = deepLink;
    }

    public String getSceneParams() {
        return params;
    }
    public String getDeepLink() {
        return deepLink;
    }
}
