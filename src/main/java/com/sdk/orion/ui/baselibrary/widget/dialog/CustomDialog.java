/*
 * Base class for dialogs whose layout comes from a subclass. The constructor inflates the resource
 * from getResId, adds it with getLayoutParams and then calls initView, where subclasses look up
 * views through findView. show does nothing for a finishing Activity or a dialog already showing.
 * Subclasses report confirm and cancel actions through onClickConfirm and onClickCancel to an
 * optional OnClickButtonListener.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.orion.ui.baselibrary.R;

public abstract class CustomDialog extends Dialog implements View.OnClickListener {
    private View mView;
    private OnClickButtonListener mListener;
    protected Context mContext;

    public CustomDialog(Context context) {
        super(context, R.style.Orion_sdk_CustomDialog);
        mContext = context;
        // getResId and initView run from this constructor, before any subclass field initializers,
        // so they must not depend on subclass fields.
        mView = View.inflate(getContext(), getResId(), null);
        addContentView(mView, getLayoutParams());
        initView();
    }

    protected abstract void initView();

    protected abstract int getResId();

    /**
     * Fills the window in both directions by default; subclasses may override this for another
     * size.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so T is whatever the caller expects, and a wrong type fails with
        // ClassCastException at the call site.
        return (T) mView.findViewById(id);
    }

    @Override
    public void onClick(View v) {

    }

    public CustomDialog setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            window.setAttributes(params);
        }
        return this;
    }

    public void show() {
        // The context must be an Activity, since it is cast here.
        if (!((Activity) mContext).isFinishing()) {
            if (isShowing()) {
                return;
            }
            super.show();
        }
    }

    public CustomDialog setOnClickButtonListener(OnClickButtonListener listener) {
        mListener = listener;
        return this;
    }

    protected void onClickConfirm() {
        if (mListener != null) {
            mListener.onClickConfirm();
        }
    }

    protected void onClickCancel() {
        if (mListener != null) {
            mListener.onClickCancel();
        }
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class OnClickButtonListener {
        public void onClickConfirm() {
        }

        public void onClickCancel() {
        }
    }
}
