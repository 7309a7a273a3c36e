/*
 * A full-screen confirm dialog fragment whose texts, positive-button style, close visibility and
 * callbacks are stored by setters. They are applied once in onViewCreated, so they must be set
 * before the view is created to take effect. The title comes from the arguments bundle made by
 * newInstance. The negative button dismisses and reports through CancelCallback. The close control
 * only dismisses. The positive button runs the caller's listener without dismissing.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

public class RobotDialog extends DialogFragment {

    private TextView closeView;

    /**
     * These flags separate an unset value from a real 0, since 0 is a valid color or id and an int
     * has no spare value to mean unset.
     */
    private boolean backgroundSet = false;
    private int positiveBackgroundRes;
    private boolean textColorSet = false;
    private int positiveTextColor;
    private String positiveText;
    private String negativeText;
    private String title;
    private String desc;
    private View.OnClickListener positiveListener;
    /**
     * Defaults to false, so the close control stays hidden unless setCloseVisible(true) is called.
     */
    private boolean closeVisible;
    private CancelCallback callback;

    public static RobotDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        RobotDialog dialog = new RobotDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so its window can be given a transparent background and
        // stretched to fill the screen in both directions.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_robot, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With cancelable set to false, back presses and outside touches do not close the dialog,
        // leaving its buttons as the way out.
        setCancelable(false);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        // Expects the arguments bundle from newInstance; without it, getArguments returns null.
        titleView.setText(getArguments().getString("title"));
        TextView positiveButton = (TextView) view.findViewById(R.id.btn_positive);
        TextView negativeButton = (TextView) view.findViewById(R.id.btn_negative);
        closeView = (TextView) view.findViewById(R.id.fv_close);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The cancel callback fires on the negative button but not on the close control
                // below.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The positive listener is read only here, so setting it after the view exists does not
        // reach the button. The button does not dismiss, so the listener must do that if needed.
        positiveButton.setOnClickListener(positiveListener);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            TextView descView = (TextView) view.findViewById(R.id.desc);
            descView.setText(desc);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        }
        // Background and text color are applied only when their setters were called; otherwise the
        // layout's own style stays.
        if (backgroundSet) {
            positiveButton.setBackgroundResource(positiveBackgroundRes);
        }
        if (textColorSet) {
            positiveButton.setTextColor(positiveTextColor);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        }
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reports cancellation through the same callback the negative button uses.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void setPositiveBackground(int res) {
        positiveBackgroundRes = res;
        backgroundSet = true;
    }

    /**
     * Takes a color value, not a color resource id, since it goes straight to setTextColor(int).
     */
    public void setPositiveTextColor(int color) {
        positiveTextColor = color;
        textColorSet = true;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
    }

    public interface CancelCallback {
        void onCancel();
    }

}
