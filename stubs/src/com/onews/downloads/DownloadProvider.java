/*
 * Stand-in for the download provider that the app's download/DownloadContract names
 * (content://com.onews.downloads/download; a library of its maker, not in this project): a table
 * of downloads in an in-memory SQLite database with the columns the app reads and writes. An
 * inserted row is downloaded over HTTP on a thread of its own into the file its hint names (an
 * absolute path, else that name in the app's external Download folder): status 190 waiting to
 * start, 192 running with current_bytes/total_bytes, 200 done with _data the file, the HTTP
 * status (4xx/5xx) or 495 on failure; control 1 pauses it (status 193), control 0 resumes it.
 * Each change notifies the row's URI.
 */
package com.onews.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DownloadProvider extends ContentProvider {
    private static final String TABLE = "download";
    private SQLiteDatabase db;
    /** Ids of the rows whose download thread runs. */
    private final Set<Long> running = Collections.synchronizedSet(new HashSet<>());

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
                + " notificationpackage TEXT, visibility INTEGER, mimetype TEXT, hint TEXT, icon_url TEXT,"
                + " title TEXT, extra TEXT, apkid TEXT, total_bytes INTEGER DEFAULT -1,"
                + " current_bytes INTEGER DEFAULT 0, only_wifi INTEGER, auto_install INTEGER,"
                + " control INTEGER DEFAULT 0, status INTEGER DEFAULT 190, _data TEXT,"
                + " destination INTEGER DEFAULT 0, lastmod INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("lastmod", System.currentTimeMillis());
        long id = db.insert(TABLE, null, values);
        Uri row = ContentUris.withAppendedId(uri, id);
        start(id, row);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] where = where(uri, selection, selectionArgs);
        return db.query(TABLE, projection, where[0], args(where), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        int n = db.update(TABLE, values, where[0], args(where));
        if (Integer.valueOf(0).equals(values.getAsInteger("control"))) {
            // resumed: rows not yet done download again
            try (Cursor c = db.query(TABLE, new String[] {"_id"}, where[0], args(where), null, null, null)) {
                while (c.moveToNext()) {
                    if (status(c.getLong(0)) < 200) {
                        start(c.getLong(0), ContentUris.withAppendedId(base(uri), c.getLong(0)));
                    }
                }
            }
        }
        notify(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        int n = db.delete(TABLE, where[0], args(where));
        notify(uri);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The row's download on a thread of its own. */
    private void start(long id, Uri row) {
        if (!running.add(id)) {
            return;
        }
        new Thread(() -> {
            try {
                download(id, row);
            } finally {
                running.remove(id);
            }
        }, "download-" + id).start();
    }

    private void download(long id, Uri row) {
        String url;
        String hint;
        try (Cursor c = db.query(TABLE, new String[] {"uri", "hint"}, "_id=?", new String[] {String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return;
            }
            url = c.getString(0);
            hint = c.getString(1);
        }
        File file = hint.startsWith("/") ? new File(hint)
                : new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), hint);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                set(id, row, "status", code >= 400 && code < 600 ? code : 495);
                return;
            }
            ContentValues start = new ContentValues();
            start.put("status", 192);
            start.put("total_bytes", conn.getContentLength());
            start.put("current_bytes", 0);
            update(id, row, start);
            file.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (control(id) == 1) {
                        set(id, row, "status", 193);
                        return;
                    }
                    set(id, row, "current_bytes", done);
                }
            }
            ContentValues end = new ContentValues();
            end.put("status", 200);
            end.put("_data", file.getAbsolutePath());
            end.put("total_bytes", done);
            update(id, row, end);
        } catch (IOException e) {
            set(id, row, "status", 495);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void set(long id, Uri row, String column, long value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        update(id, row, values);
    }

    private void update(long id, Uri row, ContentValues values) {
        values.put("lastmod", System.currentTimeMillis());
        db.update(TABLE, values, "_id=?", new String[] {String.valueOf(id)});
        notify(row);
    }

    private int status(long id) {
        return intOf(id, "status");
    }

    private int control(long id) {
        return intOf(id, "control");
    }

    private int intOf(long id, String column) {
        try (Cursor c = db.query(TABLE, new String[] {column}, "_id=?", new String[] {String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private void notify(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /** The table's URI of a row's URI. */
    private static Uri base(Uri uri) {
        return isRow(uri) ? uri.buildUpon().path(uri.getPathSegments().get(0)).build() : uri;
    }

    private static boolean isRow(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    /** The selection and its arguments, narrowed to the row a row URI names: {selection, args...}. */
    private static String[] where(Uri uri, String selection, String[] selectionArgs) {
        String[] given = selectionArgs == null ? new String[0] : selectionArgs;
        if (!isRow(uri)) {
            String[] out = new String[given.length + 1];
            out[0] = selection;
            System.arraycopy(given, 0, out, 1, given.length);
            return out;
        }
        String[] out = new String[given.length + 2];
        out[0] = selection == null || selection.trim().isEmpty() ? "_id=?" : "(" + selection + ") AND _id=?";
        System.arraycopy(given, 0, out, 1, given.length);
        out[out.length - 1] = uri.getLastPathSegment();
        return out;
    }

    private static String[] args(String[] where) {
        return where.length > 1 ? java.util.Arrays.copyOfRange(where, 1, where.length) : null;
    }
}
