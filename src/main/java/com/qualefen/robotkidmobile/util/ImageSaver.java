/*
 * Downloads a URL into a file on a new thread per call. Progress, success and failure are posted
 * to the main looper and delivered to whichever callback is set when each post runs.
 * checkPermission (or isReady) should pass before saveImage or download. A refusal only starts the
 * system prompt, and the answer goes to the activity, not to this class.
 */
package com.qualefen.robotkidmobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture from a URL into a file (e.g. a QR code into the public Pictures folder). The
 * download runs on its own thread; the callback hears progress and the result on the main thread.
 */
public class ImageSaver {

    /**
     * Request code that the activity's permission result will carry.
     */
    private static final int REQUEST_STORAGE = 0x51;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because callers set it while the posted runnables read it on the main thread.
     */
    private volatile QrSaveCallback callback;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null callback silences a download that is still running.
     */
    public void setCallback(QrSaveCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the app may write the picture; if not, asks the user and answers false.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later in the activity's permission callback; this call returns
        // false straight away.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    public boolean isReady() {
        return checkPermission();
    }

    public void saveImage(String url, File file, String name, String title, String mimeType) {
        download(url, file, name, title, mimeType);
    }

    /**
     * name, title and mimeType describe the picture; the file is what is written.
     */
    public void download(final String url, final File file, String name, String title, String mimeType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // A status other than 200 ends the download before the file is opened, so an
                    // existing file stays as it was.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        postFailure();
                        return;
                    }
                    // -1 when the server sends no length; progress is then never reported.
                    int total = conn.getContentLength();
                    File dir = file.getParentFile();
                    // If mkdirs fails, opening the stream throws and the catch reports failure.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // Both streams are closed before success is posted, so the file is complete
                    // when the callback gets it.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // done is a long, so done * 100 cannot overflow; 4096 of 8192
                                // bytes posts 50.
                                postProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    postSuccess(file);
                } catch (Exception e) {
                    Log.w("ImageSaver", "download failed: " + url, e);
                    // Removes a partly written file before reporting failure.
                    file.delete();
                    postFailure();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "image-saver").start();
    }

    private void postProgress(final int percent) {
        mainHandler.post(() -> {
            // The callback is read once into a local, so a later setCallback(null) cannot change
            // it between the check and the call.
            QrSaveCallback cb = callback;
            if (cb != null) {
                cb.onProgress(percent);
            }
        });
    }

    private void postSuccess(final File file) {
        mainHandler.post(() -> {
            QrSaveCallback cb = callback;
            if (cb != null) {
                cb.onSuccess(file);
            }
        });
    }

    private void postFailure() {
        mainHandler.post(() -> {
            QrSaveCallback cb = callback;
            if (cb != null) {
                // A failure calls both methods, onError first and then onFailure.
                cb.onError();
                cb.onFailure();
            }
        });
    }

    /**
     * Override what you need; onError and onFailure both hear a failed save.
     */
    public abstract static class QrSaveCallback {
        public void onProgress(int percent) {
        }

        public void onSuccess(@NonNull File file) {
        }

        public void onError() {
        }

        public void onFailure() {
        }
    }
}
