package com.qualefen.data.prefs;

/**
 * The app preferences under the name some screens use; same store as {@link PrefsProvider}.
 */
public class AppPrefs {
    public static PrefsStore getInstance() {
        return PrefsProvider.getPrefs();
    }
}
