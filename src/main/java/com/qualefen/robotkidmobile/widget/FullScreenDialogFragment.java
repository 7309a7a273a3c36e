/*
 * Gives subclass dialogs a titleless window stretched over the full screen on a see-through
 * background, so only the subclass's own layout is visible. The title is dropped when the dialog
 * is built, and the window is resized each time the fragment starts.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment whose window fills the screen on a transparent background; the subclass's
 * view draws the rest.
 */
public class FullScreenDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog gets its content view, which
        // the fragment sets later, so it is done here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Removing the default window background leaves the subclass layout as the only thing
            // drawn; setLayout then widens the window from its default wrap size.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * False both before the dialog exists and after it has been torn down.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
