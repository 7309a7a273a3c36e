package com.qualefen.common.report;

import android.content.ContentValues;

/**
 * One row of a report table: the table's name and its column values.
 */
public abstract class ReportItem {

    protected final String tableName;
    protected final ContentValues data = new ContentValues();

    public ReportItem(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Puts every column back to its empty value.
     */
    public abstract void reset();

    protected void set(String key, int value) {
        data.put(key, value);
    }

    protected void set(String key, long value) {
        data.put(key, value);
    }

    protected void set(String key, String value) {
        data.put(key, value);
    }
}
