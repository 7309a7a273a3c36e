/*
 * Bottom-anchored notice dialog that back presses and outside touches cannot cancel, because
 * setCancelable is false. It closes only through the close icon that initView wires up, while
 * getResId supplies the layout for the CustomDialog base.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.sdk.orion.ui.baselibrary.R;

public class CannotSupportDialog extends CustomDialog {


    public CannotSupportDialog(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setCancelable(false);
    }

    @Override
    protected int getResId() {
        return R.layout.orion_sdk_dialog_cannot_support;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
