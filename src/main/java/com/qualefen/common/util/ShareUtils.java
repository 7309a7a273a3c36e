package com.qualefen.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares an image through the system share sheet or straight to one app.
 */
public class ShareUtils {
    /**
     * Target packages by share type: 1 WeChat, 2 WeChat moments, 3 QQ, 4 Weibo.
     */
    private static final String[] PACKAGES = {null, "com.tencent.mm", "com.tencent.mm",
            "com.tencent.mobileqq", "com.sina.weibo"};

    public static void shareImage(Context context, String imageUri) {
        Intent intent = imageIntent(imageUri);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Falls back to the share sheet when the target app is missing or type is unknown.
     */
    public static void share(int type, Context context, String imageUri) {
        Intent intent = imageIntent(imageUri);
        if (type > 0 && type < PACKAGES.length) {
            intent.setPackage(PACKAGES[type]);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                intent.setPackage(null);
            }
        }
        shareImage(context, imageUri);
    }

    private static Intent imageIntent(String imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
