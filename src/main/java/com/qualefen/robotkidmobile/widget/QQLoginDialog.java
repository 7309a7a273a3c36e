/*
 * Builds a non-cancelable dialog fragment from the dialog_qq_login layout. Its close control
 * dismisses it, and its confirm button forwards the click to a listener set through
 * setConfirmListener. The confirm click does not dismiss the dialog itself, so the listener
 * decides what happens next.
 */
package com.qualefen.robotkidmobile.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

public class QQLoginDialog extends FullScreenDialogFragment {

    private String title;
    private View.OnClickListener confirmListener;

    public static QQLoginDialog newInstance() {
        QQLoginDialog dialog = new QQLoginDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_qq_login, container, false);
        inflate.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        TextView titleView = (TextView) inflate.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        inflate.findViewById(R.id.btn).setOnClickListener(this::onConfirmClick);
        // Back presses and outside touches do not dismiss the dialog, which leaves the close
        // control as the way out.
        setCancelable(false);
        return inflate;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // With no listener set, a confirm click does nothing.
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    /**
     * The listener is read at click time, so it can be set before or after the view is created.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
