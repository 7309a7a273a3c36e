/*
 * flush only offers a token to an AsyncQueue whose consumer runs upload for each element. upload
 * drains the pending rows of InfocClient and builds one JSON object, with the optional public row
 * under "public" and the rows under "rows". It encrypts that object with SessionEncryptor and
 * POSTs it to url. After an exception or a non-200 reply, the drained rows go back to the front of
 * the queue through InfocClient.restore.
 */
package com.cm.base.infoc;

import android.content.ContentValues;

import com.cm.base.infoc.base.AsyncQueue;
import com.cm.base.infoc.crypto.SessionEncryptor;
import com.cm.base.infoc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends the queued rows as one JSON batch, encrypted by SessionEncryptor, on a worker thread.
 * Rows of a failed post stay queued for the next flush.
 */
public class InfocUploader {
    static final String DEFAULT_URL = "http://recv.stats.example/c/";

    private static final InfocUploader instance = new InfocUploader();

    /**
     * Read once per upload, so setUrl affects only uploads that start after it.
     */
    private volatile String url = DEFAULT_URL;
    private final AsyncQueue<Boolean> queue = new AsyncQueue.Builder<Boolean>()
            .setConsumer(new AsyncQueue.Consumer<Boolean>() {
                @Override
                public void accept(Boolean element) {
                    upload();
                }
            }).build();

    public static InfocUploader getInstance() {
        return instance;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public void flush() {
        queue.offer(Boolean.TRUE);
    }

    /** Returns true when nothing is left to send. */
    boolean upload() {
        InfocClient client = InfocClient.getInstance();
        // With uploads switched off, or before InfocClient.init, the rows stay queued and false is
        // returned.
        if (!InfocSwitch.isEnabled(client.getContext())) {
            return false;
        }
        // takePending empties the queue in one synchronized step, so rows inserted during the post
        // go into the next batch.
        List<ContentValues> rows = client.takePending();
        if (rows.isEmpty()) {
            return true;
        }
        HttpURLConnection conn = null;
        try {
            // The public row is read at send time, so the latest reportCommon call applies to the
            // whole batch.
            byte[] packet = SessionEncryptor.getInstance().encrypt(toJson(client.getPublicRow(), rows));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(packet);
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            DebugLog.log("upload " + rows.size() + " rows: " + code);
            // Any other status, such as 500, falls through to restoring the rows.
            if (code == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log("upload failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Restored rows go ahead of rows inserted meanwhile, which keeps the original order.
        client.restore(rows);
        return false;
    }

    private static byte[] toJson(ContentValues publicRow, List<ContentValues> rows) throws JSONException {
        JSONObject batch = new JSONObject();
        if (publicRow != null) {
            batch.put("public", toJson(publicRow));
        }
        JSONArray array = new JSONArray();
        for (ContentValues row : rows) {
            array.put(toJson(row));
        }
        batch.put("rows", array);
        return batch.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Every key becomes a JSON field, including _table, so each row carries its own table name.
     */
    private static JSONObject toJson(ContentValues values) throws JSONException {
        JSONObject object = new JSONObject();
        for (String key : values.keySet()) {
            object.put(key, values.get(key));
        }
        return object;
    }
}
