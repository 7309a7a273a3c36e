/*
 * Shows a fixed-size agreement dialog with one message and one confirm button, using its own
 * layout on top of AlertDialog. Setters, usually called through the nested Builder, store the
 * message, the button text, the gravity, the listener and autoClose. onCreate applies them to the
 * views once, so they must be set before the first show. A confirm tap calls the caller's
 * listener, if there is one, and then the default listener, which dismisses unless autoClose was
 * turned off. The button styling methods write straight to the view, so they only work once
 * onCreate has run.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

public class WeixinAgreementAlertDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private View mRootView;
    public TextView mMessageTv;
    public Button mPositiveBtn;
    private CharSequence mMessageText;
    private CharSequence mPositiveBtnText;
    /**
     * Defaults to centred text. setMessageGravity changes it only if called before initData
     * applies it.
     */
    private int messageTvGravity = Gravity.CENTER;
    private OnClickListener mPositiveListener;
    private OnClickListener mDefaultClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (autoClose) {
                dialog.dismiss();
            }
        }
    };
    private boolean autoClose = true;

    public WeixinAgreementAlertDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    public WeixinAgreementAlertDialog(Context context, int themeResId) {
        // A theme id of 0 means none was given, so the shared common dialog style is used.
        super(context, themeResId != 0 ? themeResId : R.style.common_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_hint_alert_weixin_agreement_dialog, null);
        // Fixes the content at 300 by 360 dp, converted to pixels for this context, whatever the
        // length of the text.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), 360));
        setContentView(mRootView, params);

        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // Pads the window's content frame above and below by 5% of the screen height, truncated to
        // whole pixels. On a screen 1920 pixels high that is 96 pixels on each side.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (displayMetrics.heightPixels * 0.05f), 0, (int) (displayMetrics.heightPixels * 0.05f));

        initView(mRootView);
        initData();
    }

    private void initView(View rootView) {
        mMessageTv = (TextView) mRootView.findViewById(R.id.weixin_agreement_content);
        mPositiveBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_ok);
        // The background and text colour come from theme attributes, so each app theme can restyle
        // the confirm button. Later calls to setPositiveBtnBg or setPositiveBtnTextBg override
        // them.
        mPositiveBtn.setBackgroundResource(AttrUtils.getAttrId(context, R.attr.orion_sdk_my_voice_print_agreement_ok_drawable));
        mPositiveBtn.setTextColor(AttrUtils.getColorStateListAttr(context, R.attr.orion_sdk_my_voice_print_agreement_ok_color));
        mPositiveBtn.setOnClickListener(this);
    }

    /**
     * A null or empty message or button text hides that view with GONE. Otherwise the stored text
     * is shown with the stored gravity.
     */
    private void initData() {
        mMessageTv.setGravity(messageTvGravity);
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
    }

    @Override
    public void onClick(View v) {
        // This class registers itself as click listener only on the confirm button, and this id
        // check matches that button.
        if (v.getId() == R.id.common_dialog_btn_ok) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(WeixinAgreementAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
            // Runs after the caller's listener, if any, and dismisses only while autoClose is true.
            mDefaultClickListener.onClick(WeixinAgreementAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Precondition: call this after show, because mPositiveBtn is bound in onCreate.
     */
    public void setPositiveBtnBg(Drawable drawable) {
        CompatUtils.setBackground(mPositiveBtn, drawable);
    }
    /**
     * Sets the button text to one fixed colour, replacing the themed colour state list, so pressed
     * or disabled states no longer change the colour. Like the method above, it needs the dialog
     * to have been shown.
     */
    public void setPositiveBtnTextBg( int color) {
        mPositiveBtn.setTextColor(color);
    }

    /**
     * Overrides AlertDialog.setMessage so that it only stores the text for the custom message
     * view.
     */
    @Override
    public void setMessage(CharSequence message) {
        mMessageText = message;
    }

    public void setPositiveBtnText(CharSequence text) {
        mPositiveBtnText = text;
    }

    public void setPositiveListener(OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setMessageGravity(int gravity) {
        messageTvGravity = gravity;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * Holds one dialog created in its constructor. create returns that same instance each time.
     */
    public static class Builder {
        private WeixinAgreementAlertDialog mCurrentDialog;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            mCurrentDialog = new WeixinAgreementAlertDialog(mContext);
        }

        public WeixinAgreementAlertDialog create() {
            return mCurrentDialog;
        }

        /**
         * Ids of 0 or 1 are skipped. The text goes to AlertDialog.setTitle, which this class does
         * not override.
         */
        public WeixinAgreementAlertDialog.Builder setTitle(int resId) {
            if (resId > 1) {
                mCurrentDialog.setTitle(mContext.getText(resId));
            }
            return this;
        }

        public WeixinAgreementAlertDialog.Builder setTitle(CharSequence title) {
            mCurrentDialog.setTitle(title);
            return this;
        }

        public WeixinAgreementAlertDialog.Builder setMessage(int resId) {
            if (resId != 0) {
                mCurrentDialog.setMessage(mContext.getText(resId));
            }
            return this;
        }

        public WeixinAgreementAlertDialog.Builder setMessage(CharSequence message) {
            mCurrentDialog.setMessage(message);
            return this;
        }

        public WeixinAgreementAlertDialog.Builder setPositiveButton(int textId, OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(mContext.getText(textId));
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public WeixinAgreementAlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(text);
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        /**
         * Only changes whether back or outside taps cancel the dialog. The auto-close behaviour of
         * the confirm button is not affected.
         */
        public WeixinAgreementAlertDialog.Builder setCancelable(boolean cancelable) {
            mCurrentDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * The gravity takes effect only if it is set before the dialog is first shown.
         */
        public WeixinAgreementAlertDialog.Builder setMessageGravity(int gravity) {
            mCurrentDialog.setMessageGravity(gravity);
            return this;
        }
    }
}
