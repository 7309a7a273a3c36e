/*
 * Wraps the SDK CommonDialog in a fluent builder. The builder makes one dialog up front, each
 * setter writes straight into it and returns the builder, and create hands that same dialog back.
 */
package com.cmcm.xiaobao.phone.smarthome.baseui;

import android.content.Context;
import android.content.DialogInterface;

import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;

/**
 * The SDK's CommonDialog; the cancel button is its negative button and OK its positive one.
 */
public class CommonDialog2 extends CommonDialog {

    public CommonDialog2(Context context) {
        super(context);
    }

    /**
     * The builder holds no pending values. Every setter changes the dialog at once, so setter
     * order does not matter.
     */
    public static class CommonDialogBuilder {
        private final CommonDialog2 dialog;

        public CommonDialogBuilder(Context context) {
            dialog = new CommonDialog2(context);
        }

        public CommonDialogBuilder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public CommonDialogBuilder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setNegativeBtnText(text);
            dialog.setNegativeListener(listener);
            return this;
        }

        public CommonDialogBuilder setOkButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setPositiveBtnText(text);
            dialog.setPositiveListener(listener);
            return this;
        }

        /**
         * No copy is made. Every create call on one builder returns the same dialog, and setters
         * called later still change it.
         */
        public CommonDialog2 create() {
            return dialog;
        }
    }
}
