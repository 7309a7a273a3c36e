/*
 * Supplies the About screen's version text: getVersion asks DeviceUtils for the version name using
 * the application context rather than an activity.
 */
package com.qualefen.robotkidmobile.feature.about;

import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.util.DeviceUtils;

public class AboutVersionProvider implements AboutContract.VersionProvider{

    private AboutContract.AboutView view;

    public AboutVersionProvider(AboutContract.AboutView view) {
        this.view = view;
    }

    @Override
    public String getVersion() {
        return DeviceUtils.getVersionName(AppContext.getContext());
    }
}
