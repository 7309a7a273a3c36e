/*
 * The view takes player commands (play, pause, stop, next, previous) plus a title, and bindPlayer
 * hands it its presenter. The presenter is told source, playing, progress, position with duration,
 * errors, loading, duration, mute and volume.
 */
package com.qualefen.robotkidmobile.contract;

public class PlaybackContract {
    public interface PlaybackView {
        void play();

        void showTitle(String url);

        void bindPlayer(PlaybackPresenter presenter);

        void pause();

        void stop();

        void next();

        void previous();

    }

    public interface PlaybackPresenter {
        void setSource(String url);

        void setPlaying(boolean paying);

        void setProgress(int progress);

        void updateProgress(long currentPosition, int duration);

        void setError(String error);

        void setLoading(boolean loading);

        void setDuration(int duration);

        void setMuted(boolean checked);

        void setVolume(int volume);
    }
}
