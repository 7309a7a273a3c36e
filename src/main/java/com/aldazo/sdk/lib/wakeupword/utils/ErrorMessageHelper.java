package com.aldazo.sdk.lib.wakeupword.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.aldazo.sdk.lib.wakeupword.R;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;

/**
 * Shows why a wake word was refused in a one-button hint dialog; the button closes it.
 */
public class ErrorMessageHelper {
    public static void show(Activity activity, String message) {
        DialogUtil.createHintDialog(activity, message, activity.getString(R.string.orion_sdk_wake_word_i_know),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
