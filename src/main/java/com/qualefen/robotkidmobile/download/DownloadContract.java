package com.qualefen.robotkidmobile.download;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 下载常量
 */
public final class DownloadContract implements BaseColumns {
    /**
     * Every query, observer, insert and per-row URI in this package is built on this URI. Row URIs
     * are this plus an appended _ID.
     */
    public static final Uri contentUri = Uri.parse("content://com.onews.downloads/download");

    /** @return whether this is a waiting status (191 or 193) */
    public static boolean isWaiting(int status) {
        return status == 191 || status == 193;
    }

    /** @return whether this is a success status (2xx) */
    public static boolean isSuccess(int status) {
        return status >= 200 && status < 300;
    }

    /** @return whether this is an error status (4xx or 5xx) */
    public static boolean isError(int status) {
        return status >= 400 && status < 600;
    }

    /** @return whether the download has finished, successfully or with an error */
    public static boolean isCompleted(int status) {
        // Statuses outside 200–599, such as 191–193, count as not completed.
        return isSuccess(status) || isError(status);
    }
}
