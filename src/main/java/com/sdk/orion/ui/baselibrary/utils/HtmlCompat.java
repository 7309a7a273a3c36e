/*
 * Wraps Html.fromHtml so callers get legacy-mode parsing on every API level.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {
    public static Spanned fromHtml(String source) {
        Spanned spanned;
        // The overload that takes a mode flag exists only from Android N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(source);
        }
        return spanned;
    }
}
