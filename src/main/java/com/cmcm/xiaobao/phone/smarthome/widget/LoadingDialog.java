package com.cmcm.xiaobao.phone.smarthome.widget;

import android.content.Context;

import com.sdk.orion.ui.baselibrary.widget.NormalLoadingDialog;

/**
 * The SDK's loading dialog, shown while a login request runs.
 */
public class LoadingDialog extends NormalLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
