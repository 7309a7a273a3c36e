package com.cm.base.infoc;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the report rows of this process until InfocUploader sends them. Each row carries its
 * table name under {@link #KEY_TABLE}; the public row set by reportCommon goes with every batch.
 */
public class InfocClient {
    public static final String KEY_TABLE = "_table";
    /** Rows kept before a batch is sent without waiting for a flush. */
    static final int BATCH_SIZE = 20;

    private static final InfocClient instance = new InfocClient();
    private static volatile boolean debug;

    private Context context;
    private final List<ContentValues> pending = new ArrayList<>();
    private ContentValues publicRow;

    public static InfocClient getInstance() {
        return instance;
    }

    public static boolean isDebug() {
        return debug;
    }

    static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    synchronized void setPublicRow(String table, ContentValues values) {
        publicRow = new ContentValues(values);
        publicRow.put(KEY_TABLE, table);
    }

    synchronized ContentValues getPublicRow() {
        return publicRow;
    }

    public synchronized String getInfo() {
        return "public=" + (publicRow == null ? null : publicRow.getAsString(KEY_TABLE))
                + " pending=" + pending.size();
    }

    /**
     * Queues one row; returns the number of rows now waiting, or -1 before init or without a
     * table name.
     */
    public int insert(ContentValues params) {
        if (context == null || params == null || params.getAsString(KEY_TABLE) == null) {
            return -1;
        }
        int size;
        synchronized (this) {
            pending.add(new ContentValues(params));
            size = pending.size();
        }
        if (size >= BATCH_SIZE) {
            InfocUploader.getInstance().flush();
        }
        return size;
    }

    synchronized List<ContentValues> takePending() {
        List<ContentValues> rows = new ArrayList<>(pending);
        pending.clear();
        return rows;
    }

    /** Puts rows whose upload failed back in front of the queue. */
    synchronized void restore(List<ContentValues> rows) {
        pending.addAll(0, rows);
    }
}
