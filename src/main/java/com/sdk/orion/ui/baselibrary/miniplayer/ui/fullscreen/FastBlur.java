/*
 * Downscales first so the blur runs on fewer pixels, then applies a separable box blur. A
 * horizontal pass goes from pixels into tmp, and a vertical pass goes from tmp back into pixels.
 * Each pass averages the alpha and colour channels over a window of up to 2*radius+1 samples.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the full screen player's backdrop: scales it down, then runs a box blur of the
 * given radius over rows and columns.
 */
public class FastBlur {

    public static Bitmap fastBlur(Bitmap source, float scale, int radius) {
        // Example: a 4-pixel edge at scale 0.1 rounds to 0, which Math.max lifts to 1, so the
        // bitmap is never empty.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The mutable ARGB_8888 copy is needed because setPixels works only on a mutable bitmap.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        blur(pixels, tmp, width, height, radius, true);
        blur(tmp, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void blur(int[] in, int[] out, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Windows are cut off at the edges. With radius 2 the first pixel averages 3
                // samples and a middle one averages 5, and n is always at least 1.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[rows ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255 rather than letting the sign bit
                    // spread.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[rows ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
