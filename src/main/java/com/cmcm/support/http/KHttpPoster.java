/*
 * Opens a new connection on each call and writes the encrypted bytes as the request body, with the
 * table name in a header. It then reads the status and hands it to a non-null listener, even when
 * nothing was sent.
 */
package com.cmcm.support.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the encrypted payload to the report server, on the caller's thread; true on HTTP 200.
 */
public class KHttpPoster implements IHttpSender {

    @Override
    public boolean httpPost(KHttpData data, String url, OnResultListener listener) {
        // The code stays -1 when data, its encrypted bytes or url is null, and is set back to -1
        // on any exception, such as a timeout.
        int code = -1;
        if (data != null && data.getEncryptData() != null && url != null) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("X-Table", data.getTableName());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data.getEncryptData());
                }
                // Any status is passed to the listener, but only 200 makes the method return true.
                code = conn.getResponseCode();
            } catch (Exception e) {
                code = -1;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        if (listener != null) {
            listener.onResult(code, data);
        }
        return code == HttpURLConnection.HTTP_OK;
    }
}
