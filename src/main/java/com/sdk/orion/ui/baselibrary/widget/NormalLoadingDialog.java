/*
 * A loading dialog with one hint line, centered over an undimmed screen, that the user cannot
 * dismiss. The constructor inflates and configures the view, so setLoadText works before the
 * dialog is shown.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;

/**
 * @des 加载进度动画
 */

public class NormalLoadingDialog extends Dialog {

    private TextView loadtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the back key and touches outside cannot close it; only dismiss()
        // does.
        setCancelable(false);
    }

    public NormalLoadingDialog(Context context) {
        super(context, R.style.Orion_sdk_ActionSheetDialogStyle_Without_Anim);
        // Inflated with no parent, so the dialog's content frame provides the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.orion_sdk_loading_layout, null);
        loadtext = (TextView) view.findViewById(R.id.tv_loading_hint);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.orion_sdk_transparent));
        setContentView(view);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            // Zero dim leaves the screen behind fully visible while loading.
            lp.dimAmount = 0.0f;
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }
        // Starts blank until setLoadText supplies a hint.
        loadtext.setText("");
    }

    public void setLoadText(String text) {
        loadtext.setText(text);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
