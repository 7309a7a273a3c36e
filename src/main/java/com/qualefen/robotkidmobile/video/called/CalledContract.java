/*
 * Defines the two-way contract for the incoming video-call screen. The presenter receives user
 * actions such as answering, hanging up, muting, switching camera and recording. The view receives
 * call events in return, such as the local and remote video views, capture results and the end of
 * the call.
 */
package com.qualefen.robotkidmobile.video.called;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;

public class CalledContract {

    public interface CalledPresenter {
        void acceptCall();

        void hangupCall();

        void stopCall();

        void setMicMuted(boolean muted);

        void setVolumeMuted(boolean muted);

        void switchCamera();

        void takePhoto();

        void startRecord();

        void stopRecord();
    }

    public interface CalledView {
        void showAvatar(String gender);

        void loadPushView(View view);

        void addPlayerView(View view);

        void showToast(String reason);

        void showError(ErrorResponse error);

        void finishCall();

        void onCallAnswered();

        void showCameraIcon(Drawable drawable);

        void playVideoRecordAnimation(Drawable drawable);

        void showPoorNetwork(boolean poorNetwork);
    }
}
