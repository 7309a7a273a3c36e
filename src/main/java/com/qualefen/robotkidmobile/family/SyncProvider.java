/*
 * A content provider that registers URI patterns but holds no data. query and insert return null,
 * delete and update report zero affected rows, and getType throws for every uri. The static
 * matcher is built once per class load, before any instance exists.
 */
package com.qualefen.robotkidmobile.family;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

public class SyncProvider extends ContentProvider {

    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 1 matches the bare "entries" path. Code 2 matches "entries" followed by exactly one
        // more path segment.
        uriMatcher.addURI("com.qualefen.robotkidmobile.account.provide", "entries", 1);
        uriMatcher.addURI("com.qualefen.robotkidmobile.account.provide", "entries/*", 2);
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider started successfully.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        uriMatcher.match(uri);

        // Every uri reaches this exception, whether or not it matched a pattern above.
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
