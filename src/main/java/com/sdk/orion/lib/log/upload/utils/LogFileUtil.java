package com.sdk.orion.lib.log.upload.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * File chores of the log upload: where the log folder lives and the clean-ups around an upload.
 */
public class LogFileUtil {

    private static final String LOG_DIR_NAME = "log";

    /**
     * The "log" folder in the app's cache (external when mounted, else internal), made if absent;
     * null when there is no context or the folder can't be made.
     */
    public static File getDirCache(Context context) {
        if (context == null) {
            return null;
        }
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        if (cache == null) {
            return null;
        }
        File dir = new File(cache, LOG_DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes everything in dirPath but the entry named keepName.
     */
    public static void deleteOtherFile(String keepName, String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().equals(keepName)) {
                deleteDirectory(file);
            }
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteDir(file);
        }
        return file.delete();
    }

    /**
     * Empties a folder and keeps the folder itself, so logging can go on writing into it.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDirectory(file);
        }
    }
}
