/*
 * Plays a ring from a URL and keeps the file under OrionConstant.BASE_PATH plus "ring/",
 * downloading it the first time it is needed. playMusic takes the file name from the last URL path
 * segment, then either plays the stored file or starts a download that plays it when finished.
 * mIsDownloading allows one download at a time. The MediaPlayerManager is created on first
 * playback and gets the listener passed to the constructor.
 */
package com.sdk.orion.lib.wakeup.widgets;

import android.text.TextUtils;
import android.widget.Toast;

import com.syratro.core.Headers;
import com.syratro.download.DownloadCallback;
import com.sdk.orion.lib.wakeup.R;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.config.OrionConstant;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.MediaPlayerManager;

import java.io.File;

public class OrionWakeUpPlayer {
    private boolean mIsDownloading = false;
    private MediaPlayerManager mediaPlayerManager;
    private MediaPlayerManager.OnPlayListener listener;

    public OrionWakeUpPlayer(MediaPlayerManager.OnPlayListener listener) {
        this.listener = listener;
    }
    /**
     * 播放铃声
     */
    public void playMusic(String url) {
        // Uses position 0 when the caller has no list row.
        playMusic(0, url);
    }

    /**
     * 播放铃声
     */
    public void playMusic(int position, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For "a/b/bell.mp3" the last segment, "bell.mp3", becomes the file name; a URL made only
        // of slashes, such as "/", splits to an empty array because split drops trailing empty
        // strings.
        String[] splits = url.split("/");
        if (splits.length == 0) {
            return;
        }
        String basePath = OrionConstant.BASE_PATH + "ring/";
        String fileName = splits[splits.length - 1];
        File file = new File(basePath + fileName);
        if (file.exists()) {
            playMp3(basePath + fileName, position);
        } else {
            downloadMp3(url, basePath, fileName, position);
        }
    }

    private void playMp3(String path, int position) {
        // Created on the first play only; later plays reuse it with the listener already set.
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager();
            mediaPlayerManager.setPlayListener(listener);
        }
        mediaPlayerManager.play(path, position);
    }

    private void downloadMp3(String url, final String basePath, final String fileName, final int position) {
        // A second request while a download is in flight is refused with a toast, not queued, even
        // when it is for a different ring.
        if (mIsDownloading) {
            ToastUtils.showToast(R.string.orion_sdk_wake_up_loading);
            return;
        }
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.orion_sdk_wake_up_net_closed);
            return;
        }
        // The flag is set before the request, so a tap that arrives during the download hits the
        // guard above.
        mIsDownloading = true;
        OrionClient.getInstance().downloadFile(url, basePath, fileName, new DownloadCallback() {
            @Override
            public void onStart(int requestCode, boolean isReStart, long soFarBytes, Headers totalBytes, long networkSpeed) {

            }

            @Override
            public void onProgress(int requestCode, int progress, long networkSpeed, long timeLeft) {

            }

            @Override
            public void onFinish(int requestCode, String filePath) {
                // Plays from the computed path rather than the callback's filePath, then clears
                // the flag.
                playMp3(basePath + fileName, position);
                mIsDownloading = false;
            }

            @Override
            public void onCancel(int requestCode) {
                mIsDownloading = false;
            }

            @Override
            public void onDownloadError(int requestCode, Exception e) {
                // A download failure is reported as a play failure, and the cleared flag allows a
                // retry.
                Toast.makeText(BaseApp.mContext, R.string.orion_sdk_wake_up_play_failed, Toast.LENGTH_LONG).show();
                mIsDownloading = false;
            }
        });
    }

    public MediaPlayerManager getMediaPlayerManager() {
        return mediaPlayerManager;
    }
}
