/*
 * Builds a one-button hint dialog. A Builder or the setters store the message text, button text,
 * an optional custom view, the message gravity and a listener in fields. onCreate inflates the
 * layout and copies those fields onto its views once, so they must be set before the dialog is
 * first shown. A click on the OK button runs the caller's listener first, then the default
 * listener, which dismisses the dialog unless auto-close was turned off.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

/**
 * 通用提示弹窗
 */
public class HintDialog extends Dialog implements View.OnClickListener {

    /**
     * These public view fields are null until onCreate has run initView.
     */
    public FrameLayout mContentFlayout;
    public TextView mMessageTv;

    public Button mPositiveBtn;

    private CharSequence mMessageText;
    private CharSequence mPositiveBtnText;
    private View mContentView;
    private View mRootView;
    private Context mContext;

    private DialogInterface.OnClickListener mPositiveListener;

    private int messageTvGravity = Gravity.CENTER;

    /**
     * Runs after any caller listener on every button click. It reads autoClose at click time, so
     * setAutoClose takes effect even while the dialog is showing.
     */
    private DialogInterface.OnClickListener mDefaultClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (autoClose) {
                dialog.dismiss();
            }
        }
    };

    private boolean autoClose = true;

    public HintDialog(Context context) {
        this(context, 0);
        mContext = context;
    }

    public HintDialog(Context context, int theme) {
        // A theme of 0, which the one-argument constructor passes, falls back to the common dialog
        // style.
        super(context, theme != 0 ? theme : R.style.common_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_hint_dialog_layout, null);
        // The window content is 262 dp wide, converted to pixels, and only as tall as its contents
        // need.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                ((int) DensityUtil.dip2px(getContext(), 262), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mRootView, params);
        DisplayMetrics dm = SystemUtil.getScreenSize();
        // Pads the window's content frame top and bottom by 5% of the screen height each; on a
        // 1920-pixel-tall screen that is (int) 96.0f = 96 pixels per side.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (dm
                .heightPixels * 0.05f), 0, (int) (dm.heightPixels * 0.05f));
        // initView must run before initData, which dereferences the views it looks up.
        initView(mRootView);
        initData();
    }

    private void initView(View view) {
        mMessageTv = mRootView.findViewById(R.id.common_dialog_message_tv);
        mContentFlayout = mRootView.findViewById(R.id.common_dialog_content_flayout);
        mPositiveBtn = mRootView.findViewById(R.id.common_dialog_btn_ok);
        // The button's background and text colors come from theme attributes resolved against the
        // context given to the constructor.
        mPositiveBtn.setBackgroundResource(AttrUtils.getAttrId(mContext, R.attr.orion_sdk_custom_border_selector_drawable));
        mPositiveBtn.setTextColor(AttrUtils.getColorStateListAttr(mContext, R.attr.orion_sdk_custom_text_selector_drawable));
        mPositiveBtn.setOnClickListener(this);
    }

    private void initData() {
        mMessageTv.setGravity(messageTvGravity);

        // Null or empty text hides the view as GONE so it takes no space. The button below works
        // the same way, so a dialog given no button text shows no button.
        if (TextUtils.isEmpty(mMessageText)) {
            mMessageTv.setVisibility(View.GONE);
        } else {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.setText(mMessageText);
            mMessageTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mPositiveBtnText)) {
            mPositiveBtn.setVisibility(View.GONE);
        } else {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(mPositiveBtnText);
        }
        // Only a supplied view replaces the frame's children; with none, the frame keeps whatever
        // the layout gave it.
        if (mContentView != null) {
            mContentFlayout.removeAllViews();
            mContentFlayout.addView(mContentView);
            mContentFlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 确定按钮点击事件
        if (id == R.id.common_dialog_btn_ok) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            mDefaultClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }

    }

    public void setMessage(CharSequence message) {
        this.mMessageText = message;
    }

    public void setPositiveBtnText(CharSequence message) {
        this.mPositiveBtnText = message;
    }

    public void setCommonView(View view) {
        this.mContentView = view;
    }

    /**
     * The listener gets this dialog and BUTTON_POSITIVE. It runs before the auto-close dismissal,
     * while the dialog is still showing.
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageTvGravity = messageGravity;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * 带有返回值的链式操作的Builder
     */
    public static class Builder {

        private Context mContext;
        private HintDialog mCurrentDialog;

        /**
         * Creates the dialog at once, and each setter writes straight into it. create returns that
         * same instance, so one Builder yields one dialog however often create is called.
         */
        public Builder(Context context) {
            mContext = context;
            mCurrentDialog = new HintDialog(mContext);
        }

        /**
         * Only ids greater than 1 are looked up. HintDialog keeps no title field, so the text goes
         * to Dialog's own setTitle.
         */
        public Builder setTitle(int id) {
            if (id > 1) {
                mCurrentDialog.setTitle(mContext.getText(id));
            }
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mCurrentDialog.setTitle(title);
            return this;
        }

        /**
         * An id of 0 is skipped, leaving any message already set in place.
         */
        public Builder setMessage(int id) {
            if (id != 0) {
                mCurrentDialog.setMessage(mContext.getText(id));
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mCurrentDialog.setMessage(message);
            return this;
        }

        /**
         * The text id is looked up as given, and the listener replaces any earlier one.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(mContext.getText(textId));
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(text);
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public Builder setView(View view) {
            mCurrentDialog.setCommonView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCurrentDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mCurrentDialog.setMessageGravity(gravity);
            return this;
        }

        public HintDialog create() {
            return mCurrentDialog;
        }
    }

}
