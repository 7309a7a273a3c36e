/*
 * Pairs the upgrade interfaces: the activity implements the view and drives the presenter, which
 * calls back with progress text, toasts and close.
 */
package com.qualefen.robotkidmobile.feature.upgrade;

public class UpgradeContract {

    interface UpgradePresenter {

        void startDownload(String url, String md5);

        void cancelDownload();

        boolean isDownloading();

        void release();

    }

    interface UpgradeView {

        void showProgress(String progress);

        void showToast(String content);

        void close();
    }
}
