/*
 * Splits a video call into two interfaces: CallPresenter holds the actions the screen asks for,
 * and CallView holds the callbacks the presenter makes back. CallController implements the first
 * and CallFragment the second.
 */
package com.qualefen.robotkidmobile.video.call;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;

public class CallContracts {

    public interface CallPresenter {
        void hangup();

        void setMicMuted(boolean mute);

        void setSpeakerMuted(boolean mute);

        void switchCamera();

        void takePhoto();

        void startRecording();

        void stopRecording();

        void release();
    }

    /**
     * These are called from session listener callbacks, not only in response to clicks.
     */
    public interface CallView {
        void attachPusherView(View view);

        void attachPlayerView(View view);

        void showToast(String message);

        void onError(ErrorResponse errorResponse);

        void finishCall();

        void answerCall();

        void showCameraIcon(Drawable pic);

        void playRecordAnimation(Drawable pic);

        void onNetworkPoor(boolean poor);
    }
}
