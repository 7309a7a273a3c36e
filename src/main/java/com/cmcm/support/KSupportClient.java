/*
 * Every report method needs a successful init first. init copies the control and format assets
 * into the files dir, loads the control file and the stored key, starts the batch manager, and
 * only then sets mInited. report samples each record by the probability of its table and tries an
 * immediate post when forced; otherwise it writes the record to a cache file and asks the batch
 * manager to send. reportEvent and reportActive post directly and never cache. newPoster and
 * serverUrl give every post the same public data, product id, key and server choice.
 */
package com.cmcm.support;

import android.content.Context;

import com.cmcm.support.base.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One reporting client: records are posted at once when forced, else cached under the files dir
 * and sent in batches by KSupportBatchManager. Settings come from the control ini copied from the
 * host's assets.
 */
public class KSupportClient {
    /** Report server used in debug mode. */
    static final String DEBUG_SERVER_URL = "http://recv.stats.example:8088/c/";
    /**
     * Static, so two records cached in the same millisecond still get distinct file names.
     */
    private static final AtomicInteger sequence = new AtomicInteger();

    private ISupportContext mContext;
    private Context mAppContext;
    private KSupportEnv.Environment mEnv;
    private KLog mKLog;
    private KSupportControl mControl;
    private KSupportEncryptKey.Key mKey;
    private KSupportBatchManager mBatchManager;
    private String mPublicData;
    private final Random mRandom = new Random();
    /**
     * Checked first by every report path; uninit clears only this flag.
     */
    private volatile boolean mInited = false;

    public boolean init(ISupportContext context, ISupportCallback callback) {
        // Returns false and leaves the client uninitialized when the context, its application
        // context or its environment is missing.
        if (context == null || context.getApplicationContext() == null || context.getEnv() == null) {
            return false;
        }
        mContext = context;
        mAppContext = context.getApplicationContext();
        mEnv = context.getEnv();
        mKLog = new KLog(callback);
        mPublicData = context.getPublicData();
        // The copy runs before KSupportControl reads the control file. A missing asset fails
        // before the output file opens, so an earlier copy stays in place.
        copyAsset(mEnv.getCtrlAssetFileName(), mEnv.getCtrlDstFilePath());
        copyAsset(mEnv.getFmtAssetFileName(), mEnv.getFmtDstFilePath());
        mControl = new KSupportControl(mAppContext, mEnv.getCtrlDstFilePath());
        // The key is made once and then reused on every later init.
        mKey = KSupportEncryptKey.load(mAppContext, mEnv.getPreferenceConfigName());
        mBatchManager = new KSupportBatchManager();
        // The KSupportConfig uses the same preference file name as the key.
        mBatchManager.init(this, mAppContext, mControl, mPublicData,
                new KSupportConfig(mAppContext, mEnv.getPreferenceConfigName()));
        mInited = true;
        return true;
    }

    /**
     * Leaves every field set by init in place; a later init rebuilds them.
     */
    public void uninit() {
        mInited = false;
    }

    public boolean isInited() {
        return mInited;
    }

    public KSupportEnv.Environment getEnv() {
        return mEnv;
    }

    public KLog getKLog() {
        return mKLog;
    }

    public KSupportEncryptKey.Key getEncryptKey() {
        return mKey;
    }

    public String getAutoPublicData() {
        return mPublicData;
    }

    public Boolean isDebugMode() {
        // A null context and a null from isDebugMode both count as false.
        Boolean debug = mContext == null ? null : mContext.isDebugMode();
        return debug != null && debug;
    }

    /**
     * Affects only posters made after the call; the batch manager keeps the value it got at init.
     */
    public void updatePublicData() {
        if (mContext != null) {
            mPublicData = mContext.getPublicData();
        }
    }

    public int getProductId() {
        return mControl == null ? -1 : mControl.getProductID();
    }

    public boolean report(String data, String tableName) {
        return report(data, tableName, false);
    }

    /**
     * Sampled by the table's probability; forced records are posted now and cached only when the
     * post fails.
     */
    public boolean report(String data, String tableName, boolean forceReport) {
        if (!mInited) {
            return false;
        }
        // nextInt returns 0 to MAX_PROBABILITY-1, so a table with probability p keeps p of every
        // MAX_PROBABILITY records; a probability of 0 drops them all.
        if (mRandom.nextInt(KSupportControl.MAX_PROBABILITY) >= mControl.getProbability(tableName)) {
            return false;
        }
        // A forced record skips the cache; its public table and format path come from the control
        // and the files dir.
        if (forceReport) {
            KSupportPoster poster = newPoster(tableName);
            poster.setServerUrl(serverUrl(tableName));
            poster.addDataString(data);
            poster.setPublicTableName(mControl.getPublicTable());
            poster.setCtrlFilePath(fmtPath());
            if (poster.postData(mKLog)) {
                return true;
            }
        }
        // Reached by every record that is not forced and by a forced one whose post failed. The
        // result says only whether the cache write worked, not whether anything was sent.
        boolean saved = saveToCacheSync(data, tableName, forceReport);
        // Requested even when saving failed.
        mBatchManager.requestReport();
        return saved;
    }

    public boolean reportEvent(int eventId, int value, String extrasJson) {
        if (!mInited) {
            return false;
        }
        KSupportPoster poster = newPoster(String.valueOf(eventId));
        poster.setServerUrl(serverUrl(String.valueOf(eventId)));
        // extrasJson is appended as it is, without URL encoding.
        poster.addDataString("value=" + value + "&extras=" + extrasJson);
        return poster.postEventData(mKLog);
    }

    /** value 2 is the service's own activity, any other the user's. */
    public boolean reportActive(int value) {
        if (!mInited) {
            return false;
        }
        // The value picks the table and is also sent as the record.
        String table = value == 2 ? "kav_event_sactive" : "kav_event_active";
        KSupportPoster poster = newPoster(table);
        poster.setServerUrl(serverUrl(table));
        poster.addDataString("value=" + value);
        return poster.postActiveData(mKLog);
    }

    /** Writes one record to its table's cache directory (table 1 waits for Wi-Fi). */
    public boolean saveToCacheSync(String data, String tableName, boolean forceReport) {
        if (!mInited || tableName == null || data == null) {
            return false;
        }
        // Dir 1 holds Wi-Fi-only tables. A forced record whose post failed goes to dir 0 even for
        // such a table.
        int id = mControl.getPriority(tableName) == KSupportControl.emKSupportPriority_WifiOnly && !forceReport ? 1 : 0;
        File dir = KSupportUtil.getCacheDir(mAppContext, id, mEnv.getCacheDirectoryName());
        // The name has the shape that KSupportBatchReporter.getCreateTime parses: milliseconds, an
        // underscore, then the sequence.
        File file = new File(dir, System.currentTimeMillis() + "_" + sequence.incrementAndGet() + ".ich");
        try (OutputStream out = new FileOutputStream(file)) {
            // The table name goes on the first line and the data after the newline, which is how
            // KSupportBatchReporter splits them.
            out.write((tableName + "\n" + data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            mKLog.D("KSupport", "cache failed: " + e);
            return false;
        }
    }

    /**
     * Sets the parts common to all posts; callers add the URL, the data and, where needed, the
     * public table or format path.
     */
    private KSupportPoster newPoster(String tableName) {
        KSupportPoster poster = new KSupportPoster();
        poster.setTableName(tableName);
        poster.addPublicString(mPublicData);
        poster.setProductId(getProductId());
        poster.setKey(mKey);
        return poster;
    }

    private String serverUrl(String tableName) {
        // In debug mode every table goes to DEBUG_SERVER_URL, whatever server id the control gives
        // it.
        if (isDebugMode()) {
            return DEBUG_SERVER_URL;
        }
        return mControl.getServerUrl(mControl.getServerId(tableName));
    }

    private String fmtPath() {
        // Joins with '/' into an absolute path string for the poster.
        return KSupportUtil.getFilesDir(mAppContext).getAbsolutePath() + "/" + mEnv.getFmtDstFilePath();
    }

    private void copyAsset(String assetName, String dstName) {
        if (assetName == null || dstName == null) {
            return;
        }
        File dst = new File(KSupportUtil.getFilesDir(mAppContext), dstName);
        try (InputStream in = mAppContext.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // No such asset: the control keeps its defaults.
        }
    }
}
