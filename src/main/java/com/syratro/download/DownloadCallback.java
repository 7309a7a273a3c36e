/*
 * Listener for one download's lifecycle; each method receives the sequence number the download was
 * enqueued with, so one listener can tell several downloads apart.
 */
package com.syratro.download;

import com.syratro.core.Headers;

public interface DownloadCallback {

    // 开始下载
    void onStart(int sequence, boolean resumed, long cachedSize, Headers headers, long contentLength);

    // 下载进度
    void onProgress(int sequence, int progress, long downloaded, long total);

    // 发生错误
    void onDownloadError(int sequence, Exception error);

    // 下载完成
    void onFinish(int sequence, String path);

    // 取消下载
    void onCancel(int sequence);

}
