/*
 * Configurable alert dialog with an optional title, message, custom content view and up to three
 * buttons. Setters and the nested Builder only store values in fields; onCreate inflates the
 * layout, binds the views in initView and then applies every stored value in initData. Settings
 * must therefore be made before the dialog is first created, because later setter calls are not
 * reapplied. Each button click runs the caller's listener first and then the default listener,
 * which dismisses the dialog unless autoClose is off.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private CharSequence mTitleText;
    private CharSequence mMessageText;
    private CharSequence mPositiveBtnText;
    private CharSequence mNegativeBtnText;
    private CharSequence mNeutralBtnText;

    private View mContentView;

    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mNeutralListener;

    /**
     * Color resource ids passed to ContextCompat.getColor; -1 marks a color as unset, and the
     * button then keeps its layout color.
     */
    private int negativeBtnColor = -1;
    private int neutralBtnColor = -1;
    private int positiveBtnColor = -1;

    private int messageTvGravity = Gravity.CENTER;
    /**
     * When true, the default listener dismisses the dialog after any caller listener has run; set
     * false to keep the dialog open on button clicks.
     */
    private boolean autoClose = true;

    public TextView mTitleTv;
    public TextView mMessageTv;
    public FrameLayout mContentFlayout;
    public Button mPositiveBtn;
    public Button mNegativeBtn;
    public Button mNeutralBtn;

    private ImageView mLineBottomIv;

    public View mBottomDivider1;
    public View mBottomDivider2;

    private View rootView;
    /**
     * Runs after the caller's listener for every button, so closing behaviour does not depend on
     * the caller calling dismiss.
     */
    private DialogInterface.OnClickListener mDefaultClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (autoClose) {
                dialog.dismiss();
            }
        }
    };

    public CommonDialog(Context context){
        this(context,0);
    }

    public CommonDialog(Context context, int theme) {
        // A theme of 0 falls back to the library's common_dialog_style.
        super(context, theme != 0 ? theme : R.style.common_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.orion_sdk_common_dialog_layout,null);
        // Width comes from DensityUtil.dip2px for 262 and the height wraps content, so the dialog
        // keeps a fixed width and grows with its content.
        setContentView(rootView,new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 262), ViewGroup.LayoutParams.WRAP_CONTENT));

        // 按屏幕高度设置上下边距
        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // Top and bottom padding are each 5% of the screen height; for example, 1920 px gives
        // (int)(1920 * 0.05f) = 96 px on each side.
        this.getWindow().getDecorView().findViewById(android.R.id.content)
                .setPadding(0, (int) (displayMetrics.heightPixels * 0.05f), 0, (int) (displayMetrics.heightPixels * 0.05f));


        // initView must run before initData, because initData reads the view fields that initView
        // assigns.
        initView(rootView);
        initData();
    }

    /**
     * Finds views through rootView rather than the parameter; the button click listeners set here
     * all route to onClick below.
     */
    private void initView(View view){
        mTitleTv = (TextView) rootView.findViewById(R.id.common_dialog_title_tv);
        mMessageTv = (TextView) rootView.findViewById(R.id.common_dialog_message_tv);
        mContentFlayout = (FrameLayout)rootView. findViewById(R.id.common_dialog_content_flayout);
        mPositiveBtn = (Button) rootView.findViewById(R.id.common_dialog_btn_ok);
        mNegativeBtn = (Button)rootView. findViewById(R.id.common_dialog_btn_cancel);
        mNeutralBtn = (Button) rootView.findViewById(R.id.common_dialog_btn_middle);
        mLineBottomIv = (ImageView) rootView.findViewById(R.id.lineBottom);
        mBottomDivider1 = rootView.findViewById(R.id.common_dialog_btn_divider1);
        mBottomDivider2 = rootView.findViewById(R.id.common_dialog_btn_divider2);
        mPositiveBtn.setOnClickListener(this);
        mNegativeBtn.setOnClickListener(this);
        mNeutralBtn.setOnClickListener(this);
    }

    private void initData() {
        //标题
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleTv.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContentFlayout.getLayoutParams();
            params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.orion_sdk_margin_large);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitleText);
        }

        //设置内容
        mMessageTv.setGravity(messageTvGravity);
        if (TextUtils.isEmpty(mMessageText)) {
            mMessageTv.setVisibility(View.GONE);
        } else {
            mMessageTv.setVisibility(View.VISIBLE);
            // The message is rendered as HTML. toString drops any spans on the passed
            // CharSequence, and newlines become <br> because HTML treats them as whitespace. For
            // example, "a\n<red>b</red>" becomes "a<br>\"<font color='#ff0000'>b</font>\"", so the
            // red text is shown inside literal double quotes.
            String txt = mMessageText.toString();
            txt =replaceRedLabel(txt);
            txt = txt.replace("\n", "<br>");
            mMessageTv.setText(HtmlCompat.fromHtml(txt));
            mMessageTv.setVisibility(View.VISIBLE);
        }

        //是否隐藏按钮
        if (TextUtils.isEmpty(mPositiveBtnText)) {
            mPositiveBtn.setVisibility(View.GONE);
        } else {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(mPositiveBtnText);
        }
        if (TextUtils.isEmpty(mNegativeBtnText)) {
            mNegativeBtn.setVisibility(View.GONE);
        } else {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(mNegativeBtnText);
        }
        if (TextUtils.isEmpty(mNeutralBtnText)) {
            mNeutralBtn.setVisibility(View.GONE);
        } else {
            mNeutralBtn.setVisibility(View.VISIBLE);
            mNeutralBtn.setText(mNeutralBtnText);
        }

        // Divider 1 is hidden whenever the neutral button is hidden. Divider 2 is hidden when
        // either the negative or the positive button is hidden, so it remains only when both are
        // visible.
        if (mNeutralBtn.getVisibility() == View.GONE) {
            mBottomDivider1.setVisibility(View.GONE);
        }

        if (mNegativeBtn.getVisibility() == View.GONE || mPositiveBtn.getVisibility() == View.GONE) {
            mBottomDivider2.setVisibility(View.GONE);
        }

        //设置按钮颜色
        if (neutralBtnColor != -1) {
            mNeutralBtn.setTextColor(ContextCompat.getColor(getContext(), neutralBtnColor));
        }

        // Negative and positive buttons also turn bold when given a color; the neutral button only
        // changes color.
        if (negativeBtnColor != -1) {
            mNegativeBtn.setTextColor(ContextCompat.getColor(getContext(), negativeBtnColor));
            mNegativeBtn.setTypeface(null, Typeface.BOLD);
        }

        if (positiveBtnColor != -1) {
            mPositiveBtn.setTextColor(ContextCompat.getColor(getContext(), positiveBtnColor));
            mPositiveBtn.setTypeface(null, Typeface.BOLD);
        }

        //设置内容view
        if (mContentView != null) {
            mContentFlayout.removeAllViews();
            mContentFlayout.addView(mContentView);
            mContentFlayout.setVisibility(View.VISIBLE);
            mLineBottomIv.setVisibility(View.VISIBLE);
        }
    }

    //将 <red></red> 标签替换为红色 font 标签
    private String replaceRedLabel(String text) {
        text = text.replace("<red>", "\"<font color='#ff0000'>");
        text = text.replace("</red>", "</font>\"");
        return text;
    }

    /**
     * Only stores the text for initData and does not call the Dialog implementation, so it has no
     * effect once the dialog has been created.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.mTitleText = title;
    }

    /**
     * Does nothing until onCreate has inflated rootView, and also does nothing for empty text;
     * otherwise it shows tv_tip with the given text and click listener.
     */
    public void showTipView(String tipDesc, View.OnClickListener tipClickListener) {
        if (!TextUtils.isEmpty(tipDesc) && null != rootView) {
            TextView mTipTv = (TextView) rootView.findViewById(R.id.tv_tip);
            mTipTv.setVisibility(View.VISIBLE);
            mTipTv.setText(tipDesc);
            mTipTv.setOnClickListener(tipClickListener);
        }
    }

    /**
     * Same as the String variant, but the SpannableString is set directly, so its spans remain
     * intact.
     */
    public void showTipView(SpannableString ss, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(ss) && null != rootView) {
            TextView mTipTv = (TextView) rootView.findViewById(R.id.tv_tip);
            mTipTv.setVisibility(View.VISIBLE);
            mTipTv.setText(ss);
            mTipTv.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The custom listener is optional; the default listener is always invoked after it with
        // the same button constant.
        if (id == R.id.common_dialog_btn_ok) {
            if (null != mPositiveListener) {
                mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            mDefaultClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else if (id == R.id.common_dialog_btn_cancel) {
            if (null != mNegativeListener) {
                mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            mDefaultClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else if (id == R.id.common_dialog_btn_middle) {
            if (null != mNeutralListener) {
                mNeutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
            mDefaultClickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    public void setMessage(CharSequence message) {
        this.mMessageText = message;
    }

    public void setPositiveBtnText(CharSequence positiveBtnText) {
        this.mPositiveBtnText = positiveBtnText;
    }

    public void setNegativeBtnText(CharSequence negativeBtnText) {
        this.mNegativeBtnText = negativeBtnText;
    }

    public void setNeutralBtnText(CharSequence neutralBtnText) {
        this.mNeutralBtnText = neutralBtnText;
    }

    public void setCommonView(View contentView) {
        this.mContentView = contentView;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.mPositiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.mNegativeListener = negativeListener;
    }

    public void setNeutralListener(DialogInterface.OnClickListener neutralListener) {
        this.mNeutralListener = neutralListener;
    }

    /**
     * color is a color resource id, not a color value; an unknown whichButton is ignored, and
     * passing -1 returns that button to its layout color.
     */
    public void setButtonColor(int whichButton, int color) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveBtnColor = color;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeBtnColor = color;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralBtnColor = color;
                break;
        }
    }

    public void setMessageGravity(int gravity) {
        this.messageTvGravity = gravity;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * Creates the dialog immediately and mutates that one instance on every call, so create()
     * returns the same object each time, and settings made after create() still apply if the
     * dialog has not been shown yet.
     */
    public static class Builder {
        private CommonDialog mCurrentDialog;
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
            mCurrentDialog = new CommonDialog(mContext);
        }

        public Builder setTitle(int titleId) {
            // Ids of 1 or less are ignored and leave any earlier title unchanged.
            if (titleId > 1) {
                mCurrentDialog.setTitle(mContext.getText(titleId));
            }
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mCurrentDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(int messageId) {
            // A zero id is ignored and leaves any earlier message unchanged.
            if (messageId != 0) {
                mCurrentDialog.setMessage(mContext.getText(messageId));
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mCurrentDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The text is resolved right away with getText and has no guard on the id, unlike
            // setMessage(int).
            mCurrentDialog.setPositiveBtnText(mContext.getText(textId));
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(text);
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNegativeBtnText(mContext.getText(textId));
            mCurrentDialog.setNegativeListener(listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNegativeBtnText(text);
            mCurrentDialog.setNegativeListener(listener);
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNeutralBtnText(mContext.getText(textId));
            mCurrentDialog.setNeutralListener(listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNeutralBtnText(text);
            mCurrentDialog.setNeutralListener(listener);
            return this;
        }

        public Builder setView(View contentView) {
            mCurrentDialog.setCommonView(contentView);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Applied directly to the Dialog rather than stored for initData, so it takes effect
            // at once.
            mCurrentDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mCurrentDialog.setMessageGravity(gravity);
            return this;
        }

        public CommonDialog create() {
            return mCurrentDialog;
        }
    }
}
