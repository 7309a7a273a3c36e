/*
 * The view adds opening an editor, and showing or dismissing a picker, to Callback2. The presenter
 * reacts to profile changes and refreshes the profile.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;

public class ProfileContract {
    public interface ProfileView extends Callback2 {
        void showEditor();

        void showPicker();

        void dismissPicker();
    }

    public interface ProfilePresenter {
        void onProfileChanged();

        void refreshProfile();
    }
}
