/*
 * Splits the monitor screen into two roles: MonitorView lets the presenter push player views,
 * messages, icons, share requests and close requests into the screen, and MonitorPresenter takes
 * the screen's mute, recording, photo and release calls and supplies its picture-share listener.
 */
package com.qualefen.robotkidmobile.video.monitor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.robotkidmobile.widget.PictureShareDialog;

public class MonitorContract {
    public interface MonitorView {
        void loadPlayView(View playerView);

        void showToast(String s);

        void showError(ErrorResponse errorMessage);

        void showPictureShare(Bitmap picture, String path);

        void setCameraIcon(Drawable icon);

        void setVideoRecordIcon(Drawable icon);

        void showPlayer();

        void closeView();

        void showNetworkPoor(boolean result);
    }

    public interface MonitorPresenter {
        PictureShareDialog.ShareListener getSharePicture();

        void release();

        void stopRecording();

        void takePhoto();

        void startRecording();

        void setMuted(boolean mute);
    }
}
