/*
 * Streams remote files to disk with a cap on concurrent downloads: enqueue blocks on the shared
 * semaphore, runs download on the calling thread and frees the permit however download ends. Each
 * outcome reaches the caller only through the DownloadCallback, keyed by the sequence number, on
 * that same thread.
 */
package com.syratro.download;

import com.syratro.core.HttpConfig;
import com.syratro.core.Headers;
import com.syratro.core.Logger;
import com.syratro.error.ServerErrorException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs downloads on the calling worker thread, at most threadPoolSize at a time. A download goes to
 * a ".tmp" file beside its target and is renamed when complete. A resumable download continues an
 * existing ".tmp" file with a Range request; a forced one replaces a file already at the target,
 * otherwise that file is reported as finished at once.
 */
class DownloadQueue {

    private final Semaphore slots;

    DownloadQueue(int threadPoolSize) {
        // Zero or a negative size becomes one permit, since a semaphore with none would block
        // every caller forever.
        slots = new Semaphore(Math.max(1, threadPoolSize));
    }

    void enqueue(int sequence, DownloadRequest request, DownloadCallback callback) {
        try {
            slots.acquire();
        } catch (InterruptedException e) {
            // Interrupted while waiting: reported as a cancel, with no release because no permit
            // was taken.
            callback.onCancel(sequence);
            return;
        }
        try {
            download(sequence, request, callback);
        } finally {
            slots.release();
        }
    }

    private void download(int sequence, DownloadRequest request, DownloadCallback callback) {
        // The remote URL is the request's url(); the file goes to getFileName() in getFolder().
        File target = new File(request.getFolder(), request.getFileName());
        if (target.exists() && !request.isForced()) {
            callback.onFinish(sequence, target.getAbsolutePath());
            return;
        }
        File temp = new File(target.getPath() + ".tmp");
        // Bytes already on disk, counted only for resumable requests: a 4096-byte temp file sends
        // Range bytes=4096-. When the count is 0, any old temp file is deleted so stale bytes are
        // not mixed in.
        long cached = request.isResumable() && temp.exists() ? temp.length() : 0;
        if (cached == 0) {
            temp.delete();
        }
        Request.Builder builder = new Request.Builder().url(request.url());
        if (cached > 0) {
            builder.header("Range", "bytes=" + cached + "-");
        }
        try (Response response = HttpConfig.getInstance().getClient().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                callback.onDownloadError(sequence, new ServerErrorException("HTTP " + response.code() + " " + response.message()));
                return;
            }
            // Only a 206 is a resume. A server that ignores Range answers 200 with the whole file,
            // so cached drops to 0 and the temp file is truncated instead of appended.
            boolean resumed = cached > 0 && response.code() == 206;
            if (!resumed) {
                cached = 0;
            }
            ResponseBody body = response.body();
            long length = body == null ? 0 : body.contentLength();
            // contentLength is -1 when unknown, which gives a total of -1; otherwise 4096 cached
            // plus 6000 sent gives 10096.
            long total = length < 0 ? -1 : cached + length;
            callback.onStart(sequence, resumed, cached, new Headers(response.headers()), total);
            File folder = target.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            long downloaded = cached;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, resumed)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per chunk; a cancel leaves the partial temp file in place.
                    if (request.isCanceled()) {
                        callback.onCancel(sequence);
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    // Computed in long before the cast, so 5048 of 10096 gives 50. The callback
                    // fires only when the percent changes, at most 101 times for a known total.
                    int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        callback.onProgress(sequence, progress, downloaded, total);
                    }
                }
            }
            if (target.exists()) {
                // renameTo can fail where the destination exists, so a forced download removes the
                // old file first. A failed rename becomes an IOException and is reported as an
                // error.
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            callback.onFinish(sequence, target.getAbsolutePath());
        } catch (IOException e) {
            Logger.error(request.url() + " download failed", e);
            callback.onDownloadError(sequence, e);
        }
    }
}
