package com.qualefen.data.prefs;

import com.qualefen.common.prefs.ServiceLocator;

public class PrefsProvider {
    /**
     * Gives access to the app {@link PrefsStore}.
     */
    public static PrefsStore getPrefs() {
        // Looked up on every call rather than cached here.
        return ServiceLocator.getService(PrefsStore.class);
    }

    /**
     * Same as getPrefs.
     */
    public static PrefsStore getInstance() {
        return getPrefs();
    }
}
