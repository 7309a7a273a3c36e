package com.qualefen.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Upgrade bookkeeping. reset() runs when no newer version is offered and removes an upgrade apk
 * downloaded earlier (Downloads/<package>.apk).
 */
public class UpdateHelper {
    public static void reset() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            FileUtils.deleteFile(new File(dir, context.getPackageName() + ".apk"));
        }
    }
}
