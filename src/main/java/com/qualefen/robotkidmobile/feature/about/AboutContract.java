/*
 * Pairs an empty view type for the About screen with a provider of the version string.
 */
package com.qualefen.robotkidmobile.feature.about;

public interface AboutContract {

    interface AboutView {

    }

    interface VersionProvider {
        String getVersion();
    }
}
