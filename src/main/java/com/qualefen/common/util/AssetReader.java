/*
 * Reads a whole asset from the application context into a string.
 */
package com.qualefen.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * The asset's text as UTF-8, or null when it can't be read.
     */
    public static String readAssetText(String path) {
        // Needs AppContext set first; a missing asset also throws an IOException and so yields
        // null, and try-with-resources closes the stream either way.
        try (InputStream in = AppContext.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
