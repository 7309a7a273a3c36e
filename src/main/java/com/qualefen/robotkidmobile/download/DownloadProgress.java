/*
 * Describes one download's situation at a point in time. A state code is fixed at construction,
 * and the uri, byte counts, file path and error status are filled in through chained setters, each
 * of which returns this. Value equality over all six fields lets the repository tell a changed
 * snapshot from an unchanged one.
 */
package com.qualefen.robotkidmobile.download;

import android.net.Uri;

public class DownloadProgress {
    private Uri uri;
    private long totalBytes;
    private long currentBytes;
    private String path;
    /**
     * Set only by the constructor; no setter changes it afterwards.
     */
    private int state;
    /**
     * Stays 0 unless setStatusCode is called, which the repository does only for error statuses.
     */
    private int statusCode;

    public int getState() {
        return state;
    }

    public DownloadProgress(int state) {
        this.state = state;
    }

    public DownloadProgress setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public DownloadProgress setUriAndPath(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
        return this;
    }

    /**
     * Used for states that carry partial progress; path is left null here.
     */
    public DownloadProgress setUriProgress(Uri uri, long currentBytes, long totalBytes) {
        this.uri = uri;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        return this;
    }

    /**
     * 设置错误的状态码
     */
    public DownloadProgress setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }


    public Uri getUri() {
        return uri;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    /**
     * Compares every field, so any change in byte count makes two snapshots of the same download
     * unequal, for example currentBytes moving from 100 to 200.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        final DownloadProgress downloadProgress = (DownloadProgress) that;
        if (statusCode != downloadProgress.statusCode) {
            return false;
        }
        if (currentBytes != downloadProgress.currentBytes) {
            return false;
        }
        if (state != downloadProgress.state) {
            return false;
        }
        if (totalBytes != downloadProgress.totalBytes) {
            return false;
        }

        if (path != null ? !path.equals(downloadProgress.path) : downloadProgress.path != null) {
            return false;
        }
        if (uri != null ? !uri.equals(downloadProgress.uri) : downloadProgress.uri != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        // Folds each 64-bit count into an int by xoring its high and low halves, so the full long
        // value still counts, as it does in equals.
        result = 31 * result + (int) (totalBytes ^ (totalBytes >>> 32));
        result = 31 * result + (int) (currentBytes ^ (currentBytes >>> 32));
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + state;
        result = 31 * result + statusCode;
        return result;
    }
}
