/*
 * Wraps the upgrade layout in a dialog whose confirm and cancel buttons go to an
 * UpgradeDialogListener. setContent fills the texts and, for a forced upgrade, hides cancel and
 * blocks the back key. Confirm leaves the dialog open so the caller can keep writing download
 * progress into its button, while cancel closes it before notifying.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

/**
 * The app upgrade prompt: title, what is new, "upgrade" and "later". A forced upgrade hides
 * "later" and can't be cancelled. While downloading, the upgrade button shows the progress.
 */
public class UpgradeDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private UpgradeDialogListener listener;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_upgrade);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    public void setContent(String title, String info, boolean force) {
        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        contentView.setText(info);
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);
        // With force, back cannot close it and cancel is hidden, and confirm does not dismiss, so
        // the dialog goes away only when the caller dismisses it.
        setCancelable(!force);
        // Outside touches never close it, forced or not.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(UpgradeDialogListener listener) {
        this.listener = listener;
    }

    /** Progress text on the upgrade button, e.g. "45%". */
    public void setProgress(String progress) {
        // Replaces the button's label outright; the caller formats the text.
        confirmButton.setText(progress);
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface UpgradeDialogListener {
        void onConfirm();

        void onCancel();
    }
}
