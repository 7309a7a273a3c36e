package com.qualefen.robotkidmobile.download;

import java.io.FileOutputStream;

/**
 * What DownloadUtils.prepareDownloadFile chose: the file's path, the stream opened on it (null
 * when none was opened) and a status, 0 on success or an HTTP-style failure code (406, 492).
 */
public class DownloadFileResult {
    public final String filename;
    public final FileOutputStream stream;
    public final int status;

    public DownloadFileResult(String filename, FileOutputStream stream, int status) {
        this.filename = filename;
        this.stream = stream;
        this.status = status;
    }
}
