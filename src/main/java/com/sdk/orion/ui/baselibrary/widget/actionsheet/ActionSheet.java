/*
 * Base for bottom sheets. The constructor creates a styled Dialog pinned to the window's
 * bottom-leading corner with zero offsets and keeps the default Display for subclasses. A subclass
 * fills mDialog in builder(); show(), dismiss() and the cancel setters then pass straight to that
 * dialog.
 */
package com.sdk.orion.ui.baselibrary.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.orion.ui.baselibrary.R;

/**
 * A sheet that slides up from the bottom of the screen. Subclasses put their view into mDialog in
 * builder(), then the caller shows it.
 */
public abstract class ActionSheet {

    protected Context mContext;
    protected Dialog mDialog;
    protected Display mDisplay;

    public ActionSheet(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
        mDialog = new Dialog(context, R.style.orion_sdk_action_sheet_dialog);
        Window window = mDialog.getWindow();
        if (window != null) {
            // START|BOTTOM with x and y of 0 puts the dialog flush against the bottom edge on the
            // leading side.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
    }

    /**
     * Returns the sheet so calls can be chained before show().
     */
    public abstract ActionSheet builder();

    public void setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
