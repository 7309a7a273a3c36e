package com.qualefen.robotkidmobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.BrowserActivity;

/**
 * Opens a link that a content item carries: web pages in the app's browser (over the screen in
 * front), any other link (the app's own screens, other apps) as a VIEW intent, when something can
 * handle it.
 */
public class DeeplinkHandler {

    public static void open(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Activity activity = AppApplication.getFocusedActivity();
        Context context = activity != null ? activity : AppContext.getContext();
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (activity != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            BrowserActivity.start(activity, "", link, true, false, false);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w("DeeplinkHandler", "no screen for " + link);
            return;
        }
        context.startActivity(intent);
    }
}
