package com.qualefen.robotkidmobile.util;

/**
 * Opens a content item's URL the way DeeplinkHandler does.
 */
public class UrlLauncher {

    public static void open(String url) {
        DeeplinkHandler.open(url);
    }
}
