/*
 * A settings view with setters for nickname and avatar and three boolean switches. It also has
 * actions to clear the cache, log out and show the about page, and two callbacks confirming the
 * cache was cleared or the user logged out.
 */
package com.qualefen.robotkidmobile.contract;

public class SettingsContract {
    public interface SettingsView {

        void setNickname(String nickNameStr);

        void setNotifyEnabled(boolean checked);

        void setAvatar(String avatar);

        void setSoundEnabled(boolean checked);

        void setAutoPlay(boolean checked);

        void clearCache();

        void logout();

        void showAbout();

        void showCacheCleared();

        void showLoggedOut();
    }

}
