/*
 * Plays audio in two ways. A singleton holds one reusable MediaPlayer for file playback and
 * reports completion or stop to an optional PlaybackListener. Static helpers create separate
 * players for looping ringtones, which the caller releases through release(), and for one-shot
 * sounds, which release themselves when they finish.
 */
package com.qualefen.robotkidmobile.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.Log;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.VolumeUtil;
import com.qualefen.robotkidmobile.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaPlayerUtil {
  private static MediaPlayerUtil instance = new MediaPlayerUtil();

  private MediaPlayer player;
  private PlaybackListener callback;

  private MediaPlayerUtil() {
    player = new MediaPlayer();
  }

  public static MediaPlayerUtil getInstance() {
    return instance;
  }

  public void setCallback(PlaybackListener callback) {
    this.callback = callback;
  }

  /**
   * FileNotFoundException and IOException are only printed; the caller gets no signal.
   */
  public void playFile(@NonNull String filePath) {
    try {
      FileInputStream inputStream = new FileInputStream(filePath);
      try {
        playStream(inputStream);
      } finally {
        // Closed after playback starts. After setDataSource returns, MediaPlayer no longer needs
        // the descriptor to stay open.
        inputStream.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void playStream(FileInputStream stream) {
    try {
      // reset() returns the shared player to the idle state, so a new data source can be set even
      // while a previous file is playing.
      player.reset();
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setDataSource(stream.getFD());
      // The callback field is read at completion time, so a listener set after playback starts is
      // still notified.
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
          if (callback != null) {
            callback.onCompleted();
          }
        }
      });
      // Prepares synchronously on the calling thread before starting. Only IOException is caught
      // and logged.
      player.prepare();
      player.start();
    } catch (IOException e) {
      Log.e("MediaUtil", "play error:" + e);
    }
  }

  public void stop() {
    // Acts only while playing. A finished or never-started player produces no onStopped.
    if (player != null && player.isPlaying()) {
      player.pause();
      player.stop();

      if (callback != null) {
        callback.onStopped();
      }
    }
  }

  public static MediaPlayer createIncomingRingtone() {
    MediaPlayer player = createLoopPlayer(R.raw.incall_ringing);
    // The ring volume is applied to both left and right channels.
    float volume = VolumeUtil.getRingVolume(AppContext.getContext());

    player.setVolume(volume, volume);
    return player;
  }

  public static MediaPlayer createCallRingtone() {
    return createLoopPlayer(R.raw.call_ringing);
  }

  private static MediaPlayer createLoopPlayer(int source) {
    MediaPlayer mediaPlayer = MediaPlayer.create(AppContext.getContext(), source);
    mediaPlayer.setLooping(true);

    return mediaPlayer;
  }

  /**
   * 释放MediaPlayer
   */
  public static void release(MediaPlayer mediaPlayer) {
    // Stops first if playing, then releases. A null argument is ignored, and the player must not
    // be used after this call.
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }

      mediaPlayer.release();
    }
  }

  public static void playHangUpSound() {

    playSound(R.raw.hang_up, null);
  }

  public static void playAnswerSound() {

    playSound(R.raw.answer, null);
  }

  private static void playSound(int source, final Runnable callback) {
    // final is needed so the completion listener can release the same player. It uses the
    // application context.
    final MediaPlayer player = MediaPlayer.create(AppContext.getContext().getApplicationContext(),
        source);
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        // The player releases itself on completion, then runs the optional callback. Both public
        // callers pass null.
        player.release();

        if (callback != null) {
          callback.run();
        }
      }
    });
    player.start();
  }

  public interface PlaybackListener {
    void onCompleted();

    void onStopped();
  }
}
