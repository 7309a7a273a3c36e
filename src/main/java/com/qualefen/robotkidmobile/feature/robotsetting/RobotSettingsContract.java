/*
 * Declares the contract between the robot settings screen and its presenter: the view shows
 * loading, loaded or updated settings and errors, and the presenter saves key/value pairs.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import android.support.annotation.NonNull;

import com.qualefen.common.base.Callback;
import com.qualefen.data.entity.RobotSetting;

interface RobotSettingsContract {

    interface View  {

        void showLoading();

        void hideLoading();

        void onSettingLoaded(@NonNull RobotSetting setting);

        void updateSettings(@NonNull RobotSetting setting);

        void showError(String message);
    }

    interface Presenter extends Callback {

        void saveValue(String key, String value);

    }

}
