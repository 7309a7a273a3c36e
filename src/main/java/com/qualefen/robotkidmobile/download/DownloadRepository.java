/*
 * Keeps an app-wide view of the rows behind DownloadContract.contentUri and turns provider changes
 * into listener callbacks on the main thread. The single instance loads a snapshot list of
 * DownloadEntry on a background thread and then registers a ContentObserver. On each change the
 * observer re-queries the provider, keeps the entries that are not equal to any entry in the
 * previous snapshot, and posts them to dispatchChanges. Inserts, pause, resume and delete write
 * straight to the provider through ContentResolver, and their effects reach listeners only through
 * that observer. getDownloadState reads one row on demand and maps its status to a
 * DownloadProgress state by the same rules as the snapshot query.
 */
package com.qualefen.robotkidmobile.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.BackgroundThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadRepository {
    /**
     * Copy-on-write, so a listener added or removed during a callback does not disturb the loop
     * that is already iterating the list.
     */
    private List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Last snapshot of all rows. It is replaced whole on each change, never edited in place, and
     * compared against the next query to find what changed.
     */
    private ArrayList<DownloadEntry> downloads = new ArrayList<>();
    /**
     * Bound to the main looper, so dispatchChanges runs on the UI thread whatever thread the
     * observer fired on.
     */
    private Handler handler;

    /**
     * volatile so that the double-checked read in getInstance sees a fully built object.
     */
    private static volatile DownloadRepository instance = null;

    private DownloadRepository() {
        handler = new Handler(Looper.getMainLooper());
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // Taken before the observer is registered, so the first diff has a baseline to
                // compare against.
                downloads = queryDownloads(AppContext.getContext(), DownloadContract.contentUri);
                // new Handler() binds to the looper of the thread running this task, so
                // BackgroundThread's thread must have one; onChange then runs there, off the main
                // thread.
                ContentObserver observer = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        ArrayList<DownloadEntry> nowDownloads = queryDownloads(AppContext.getContext(), DownloadContract.contentUri);
                        final ArrayList<DownloadEntry> changes = new ArrayList<>(nowDownloads);
                        // removeAll uses DownloadEntry.equals, so only rows whose apkId or
                        // progress differ from every old entry remain, and rows that vanished
                        // produce nothing. Example: a row going from 100 to 200 current bytes
                        // yields a new, unequal entry and is dispatched.
                        changes.removeAll(downloads);
                        downloads = nowDownloads;
                        // changes is not touched again on this thread after posting, so the main
                        // thread is its only user from here on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchChanges(changes);
                            }
                        });
                    }
                };
                // true for notifyForDescendants, so updates to single rows under the uri, such as
                // contentUri with /5 appended, also trigger onChange.
                AppContext.getContext().getContentResolver().registerContentObserver(DownloadContract.contentUri, true, observer);
            }
        });

    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing callers from each building a repository.
     */
    public static DownloadRepository getInstance() {
        if (instance == null) {
            synchronized (DownloadRepository.class) {
                if (instance == null) {
                    instance = new DownloadRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Inserts a download.
     */
    public Uri insertDownloadWithOptions(Context context, String id, String url,
                                         String name, String icURL, long maxByte,
                                         boolean visible, String type, String downloadPath,
                                         boolean onlyWifi, boolean autoInstall) {
        // Returns null instead of inserting when there is no context or url; the other arguments
        // may be empty.
        if (context == null || TextUtils.isEmpty(url)) {
            // The input parameter is invalid
            return null;
        }

        ContentValues values = new ContentValues();

        values.put("uri", url);
        values.put("notificationpackage", context.getPackageName());
        // visible maps to 1, otherwise 2.
        values.put("visibility", visible ? 1 : 2);
        values.put("mimetype", type);
        // Falls back to the current time in milliseconds, so the hint is never empty even when
        // name is.
        String filenameHint = TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
        values.put("hint", filenameHint);
        values.put("icon_url", icURL);
        values.put("title", name);
        // An empty path leaves the column out entirely, which is why the "" passed by
        // insertDownloadWithFlags writes no extra value.
        if (!TextUtils.isEmpty(downloadPath)) {
            values.put("extra", downloadPath);
        }
        if (!TextUtils.isEmpty(id)) {
            values.put("apkid", id);
        }
        // A size of zero or less leaves total_bytes unset.
        if (maxByte > 0) {
            values.put("total_bytes", maxByte);
        }
        values.put("only_wifi", onlyWifi);
        values.put("auto_install", autoInstall);
        Uri downloadUri = context.getContentResolver()
                .insert(DownloadContract.contentUri, values);

        return downloadUri;

    }

    /**
     * Inserts a download.
     */
    public Uri insertDownload(Context context, String id, String url,
                              String name, String icURL, long maxByte,
                              boolean visible) {
        // Defaults: not wifi-only, auto-install on, apk mime type and no extra path.
        return insertDownloadWithFlags(context, id, url, name, icURL, maxByte, visible, false, true);
    }

    /**
     * Inserts a download with flags:
     * onlyWifi and autoInstall.
     */
    public Uri insertDownloadWithFlags(Context context, String id, String url,
                                       String name, String icURL, long maxByte,
                                       boolean visible,
                                       boolean onlyWifi, boolean autoInstall) {
        // Passes "" as downloadPath, so no extra column is written.
        return insertDownloadWithOptions(context, id, url, name, icURL, maxByte, visible,
                "application/vnd.android.package-archive", "", onlyWifi, autoInstall);
    }

    /**
     * Inserts an apk download with extra data
     */
    public Uri insertDownloadWithMime(Context context, String id, String url,
                                      String name, String icURL, long maxByte,
                                      boolean visible, String extra) {
        // extra goes into the extra column, which queryDownloads later copies into
        // DownloadEntry.setExtra; wifi-only is off and auto-install is on.
        return insertDownloadWithOptions(context, id, url, name, icURL, maxByte, visible,
                "application/vnd.android.package-archive", extra, false, true);
    }


    /**
     * 下载暂停
     */
    public void pauseDownload(Context context, Uri uri, String packageName) {
        if ((uri == null) || (context == null)) {
            // The input parameter is invalid
            return;
        }

        ContentValues values = new ContentValues();
        // control 1 is the flag that queryDownloads and buildDownloadState read as state 4,
        // checked ahead of the waiting and 192 checks.
        values.put("control", 1);

        context.getContentResolver()
                .update(uri, values,
                        null, null);
    }

    /**
     * 下载继续
     */
    public void resumeDownload(Context context, Uri uri, String packageName) {
        if ((uri == null) || (context == null)) {
            // The input parameter is invalid
            return;
        }

        ContentValues values = new ContentValues();
        // Resuming also resets only_wifi to false and auto_install to true, replacing whatever
        // values the row was inserted with.
        values.put("control", 0);
        values.put("only_wifi", false);
        values.put("auto_install", true);

        context.getContentResolver()
                .update(uri, values,
                        null, null);
    }

    /**
     * Removes the files recorded in _data for every row the uri matches, then the rows themselves.
     * If the query returns no cursor, neither files nor rows are removed.
     */
    public void deleteDownload(Context context, Uri uri) {
        if ((uri == null) || (context == null)) {
            // The input parameter is invalid
            return;
        }

        String[] projection = {
                "_data"
        };
        Cursor cursor = context.getContentResolver()
                .query(uri, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            // Walks every matched row, not just the first, so a uri that matches several rows
            // deletes each of their files.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    File pathFile = new File(path);
                    if (pathFile.exists()) {
                        // Delete download file.
                        pathFile.delete();
                    }
                }
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Rows are deleted only after the file loop, so _data is still readable while the files
        // are removed.
        context.getContentResolver()
                .delete(uri, null, null);

    }

    /**
     * 使用当前创建的Context执行查询
     */
    private ArrayList<DownloadEntry> queryDownloads(Context context, Uri uri) {
        // Failures are caught below, so the caller gets the rows read before the error, or an
        // empty list, and never null.
        ArrayList<DownloadEntry> downloads = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadEntry item = new DownloadEntry();
                    // If a column is missing, getColumnIndex returns -1 and the read throws; the
                    // catch then ends the loop with a partial list.
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    int id = cursor.getInt(cursor.getColumnIndex(DownloadContract._ID));
                    long totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                    long currentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
                    // Rebuilds the row uri from its _ID; for example, id 5 gives contentUri with
                    // /5 appended.
                    Uri downloadUri = ContentUris.withAppendedId(DownloadContract.contentUri, id);

                    item.setApkId(cursor.getString(cursor.getColumnIndex("apkid")));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    item.setExtra(cursor.getString(cursor.getColumnIndex("extra")));

                    int controlFlag = cursor.getInt(cursor.getColumnIndex("control"));
                    // Order matters here: 2xx maps to 3, 4xx and 5xx to 5, control 1 to 4, 191 and
                    // 193 to 7, 192 to 1, and anything else to 2. Example: status 193 with control
                    // 1 maps to 4, not 7, while status 200 with control 1 still maps to 3.
                    if (DownloadContract.isSuccess(status)) {
                        item.setProgress(new DownloadProgress(3).setUriAndPath(downloadUri, path));
                    } else if (DownloadContract.isError(status)) {
                        item.setProgress(new DownloadProgress(5).setUri(downloadUri).setStatusCode(status));
                    } else if (controlFlag == 1) {
                        item.setProgress(new DownloadProgress(4).setUriProgress(downloadUri, currentBytes, totalBytes));
                    } else if (DownloadContract.isWaiting(status)) {
                        item.setProgress(new DownloadProgress(7).setUriProgress(downloadUri, currentBytes, totalBytes));
                    } else if (192 == status) {
                        item.setProgress(new DownloadProgress(1).setUriProgress(downloadUri, currentBytes, totalBytes));
                    } else {
                        item.setProgress(new DownloadProgress(2).setUriProgress(downloadUri, currentBytes, totalBytes));
                    }
                    downloads.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloads;
    }

    /**
     * 获取指定下载的状态
     *
     * @return 如果存在下载，则用于对应的状态；如果不存在下载，则返回未开始的状态
     */
    public DownloadProgress getDownloadState(Context context, String id, String downloadUri) {
        // State 0 is returned for any invalid input, for a missing cursor, for no match, and for a
        // row whose file has gone.
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(downloadUri)) {
            //传入错误的参数，直接返回下载未开始
            return new DownloadProgress(0);
        }
        Cursor cursor = null;
        try {
            // Matches on both apkid and the source uri; when several rows match,
            // buildDownloadState reads only the first.
            cursor = context.getContentResolver().query(DownloadContract.contentUri
                    , new String[]{
                            DownloadContract._ID,
                            "current_bytes",
                            "total_bytes",
                            "_data",
                            "control",
                            "status"
                    }
                    , " apkid=? and uri=? "
                    , new String[]{id, downloadUri}, null);
            // Returns from inside try, so the finally closes the cursor only after
            // buildDownloadState is done with it.
            return buildDownloadState(context, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps the first row of cursor to a DownloadProgress by the same rules as queryDownloads,
     * after first checking that a recorded file still exists. The cursor is left open for the
     * caller to close.
     */
    private DownloadProgress buildDownloadState(Context context, Cursor cursor) {
        if (cursor == null) {
            return new DownloadProgress(0);
        }

        if (!cursor.moveToFirst()) {
            /* no matching download */
            return new DownloadProgress(0);
        }

        int status = cursor.getInt(cursor.getColumnIndex("status"));
        int id = cursor.getInt(cursor.getColumnIndex(DownloadContract._ID));
        long totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
        long currentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
        Uri downloadUri = ContentUris.withAppendedId(DownloadContract.contentUri, id);
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        int controlFlag = cursor.getInt(cursor.getColumnIndex("control"));

        // 如果文件下载被删除，刷新数据库
        if ((!TextUtils.isEmpty(path)) && (!new File(path).exists())) {
            // Deleting the stale row also fires the observer. An empty _data skips this check, so
            // rows that have no file yet keep their state.
            deleteDownload(context, downloadUri);
            return new DownloadProgress(0);
        }

        if (DownloadContract.isSuccess(status)) {

            return new DownloadProgress(3).setUriAndPath(downloadUri, path);
        } else if (DownloadContract.isError(status)) {

            return new DownloadProgress(5).setUri(downloadUri).setStatusCode(status);
        } else if (controlFlag == 1) {

            return new DownloadProgress(4).setUriProgress(downloadUri, currentBytes, totalBytes);
        } else if (DownloadContract.isWaiting(status)) {

            return new DownloadProgress(7).setUriProgress(downloadUri, currentBytes, totalBytes);
        } else if (192 == status) {

            return new DownloadProgress(1).setUriProgress(downloadUri, currentBytes, totalBytes);
        } else {

            return new DownloadProgress(2).setUriProgress(downloadUri, currentBytes, totalBytes);
        }

    }

    /**
     * The contains check registers each listener once, so it is called once per change.
     */
    public synchronized void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }



    /**
     * Reached on the main thread from the observer's posted runnable; each changed entry goes to
     * every listener in turn, in query order.
     */
    public void dispatchChanges(ArrayList<DownloadEntry> changes) {
        synchronized (this) {
            for (int index = 0; index < changes.size(); ++index) {
                notifyListener(changes.get(index));
            }
        }
    }

    private void notifyListener(DownloadEntry item) {
        synchronized (this) {
            for (DownloadListener listener : listeners) {
                // Runs while holding this repository's lock; a listener that calls addListener or
                // removeListener from here re-enters the same lock on the same thread.
                listener.onDownloadChanged(item);
            }
        }
    }
}
