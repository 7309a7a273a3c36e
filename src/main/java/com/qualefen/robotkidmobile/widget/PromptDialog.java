/*
 * Confirm/cancel prompt dialog whose title and button labels are set through chainable setters and
 * whose button taps go to a PromptDialogListener. The constructor sets the layout before initView
 * looks the views up, so the setters work right after construction.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

public class PromptDialog extends BaseDialog implements View.OnClickListener{

    Button btnCancel;
    TextView tvTitle;
    Button btnConfirm;

    public PromptDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_prompt);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        btnCancel = findViewById(R.id.btn_cancle);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private PromptDialogListener listener;

    public void setListener(PromptDialogListener listener) {
        this.listener = listener;
    }

    public interface PromptDialogListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Returns this so the title and button labels can be set in one chained call.
     */
    public PromptDialog setTitle(String title){
        tvTitle.setText(title);
        return this;
    }

    public PromptDialog setCancelText(String text) {
        btnCancel.setText(text);
        return this;
    }

    public PromptDialog setConfirmText(String text) {
        btnConfirm.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Neither button closes the dialog here; the listener must call dismiss if it wants
            // the dialog closed, and with no listener set the taps do nothing.
            case R.id.btn_cancle:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
