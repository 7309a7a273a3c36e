package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;

/**
 * The loading dialog of the command and wake-word builders: NormalLoadingDialog's spinner and
 * hint text.
 */
public class LoadingDialog extends NormalLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
