package com.cmcm.support;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Files and lengths shared by the client, the poster and the batch reporter. Cache files of table
 * id N lie in files/&lt;cache dir&gt;/N.
 */
public class KSupportUtil {

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    static File getCacheDir(Context context, int id, String cacheDirName) {
        File dir = new File(getFilesDir(context), cacheDirName + File.separator + id);
        dir.mkdirs();
        return dir;
    }

    public static File getExisted_CACHE_DIR(Context context, int id, String cacheDirName) {
        File dir = new File(getFilesDir(context), cacheDirName + File.separator + id);
        return dir.isDirectory() ? dir : null;
    }

    public static int getIchCount_CACHE_DIR(Context context, int id, String cacheDirName) {
        File dir = getExisted_CACHE_DIR(context, id, cacheDirName);
        String[] names = dir == null ? null : dir.list();
        return names == null ? 0 : names.length;
    }

    /** Length of the plain header that PayloadBuilder.buildData writes. */
    public static int calcPublicHeaderLength(String publicTable, String publicString, int productId,
                                             String ctrlFilePath) {
        return bytes(productId + "\n" + publicTable + "\n" + publicString + "\n");
    }

    /** Length of the plain header of active and event payloads. */
    public static int calcAutoPublicHeaderLength(String publicString) {
        return bytes(publicString + "\n");
    }

    private static int bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length;
    }
}
