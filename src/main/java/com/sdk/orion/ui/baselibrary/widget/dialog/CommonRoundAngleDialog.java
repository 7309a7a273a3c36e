/*
 * Builds a fixed-width rounded dialog with a title, a message that may contain HTML, an optional
 * embedded view and up to three buttons. The setters and the nested Builder only store text,
 * listeners, colors and gravity in fields. onCreate inflates the layout, and initData copies those
 * fields onto the views once, so everything must be set before the dialog is first created. Each
 * button click goes to onClick, which runs that button's own listener and then a shared default
 * listener. The default listener dismisses the dialog unless auto-close has been turned off.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class CommonRoundAngleDialog extends Dialog implements View.OnClickListener {
    private View mRootView;
    public TextView mTitleTv, mMessageTv;
    public FrameLayout mContentFlayout;
    /**
     * These are public so callers can reach the views directly, but they stay null until onCreate
     * has run initView.
     */
    public Button mPositiveBtn, mNegativeBtn, mNeutralBtn;
    public View mBottomDivider1, mBottomDivider2;
    private ImageView mLineBottomIv;
    private View mContentView;

    private CharSequence mTitleText;
    private CharSequence mMessageText;
    private CharSequence mPositiveBtnText;
    private CharSequence mNegativeBtnText;
    private CharSequence mNeutralBtnText;

    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mNeutralListener;
    /**
     * Runs after every button's own listener and dismisses only while autoClose is true; it reads
     * the field at click time, so a later setAutoClose still counts.
     */
    private DialogInterface.OnClickListener mDefaultClickListener;

    /**************** 布局变化 **************/
    private int negativeBtnColor = -1;
    /**
     * These hold color resource ids, not color values. -1 means unset and leaves the layout's
     * color; any other value is resolved through ContextCompat.getColor in initData.
     */
    private int neutralBtnColor = -1;
    private int positiveBtnColor = -1;
    private int messageTvGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    private boolean autoClose = true;//是否自动关闭

    public CommonRoundAngleDialog(Context context) {
        this(context, 0);
    }

    public CommonRoundAngleDialog(Context context, int themeResId) {
        // A theme id of 0 selects the library's common dialog style.
        super(context, themeResId != 0 ? themeResId : R.style.common_dialog_style);
        mDefaultClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (autoClose) {
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_common_round_dialog_layout, null);
        // The root is inflated without a parent, so its size comes from these params: 262 dp
        // converted to pixels for the width, and wrap-content for the height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 262), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mRootView, layoutParams);

        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // Pads the window's content container by 5% of the screen height at the top and bottom,
        // e.g. 96 px each on a 1920 px tall screen, so a tall dialog keeps a gap from the screen
        // edges.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (0.05f * displayMetrics.heightPixels)
                , 0, (int) (0.05f * displayMetrics.heightPixels));

        // initView must run first because initData writes to the views it looks up.
        initView(mRootView);
        initData();
    }

    private void initView(View rootView) {
        mTitleTv = (TextView) mRootView.findViewById(R.id.common_dialog_title_tv);
        mMessageTv = (TextView) mRootView.findViewById(R.id.common_dialog_message_tv);
        mContentFlayout = (FrameLayout) mRootView.findViewById(R.id.common_dialog_content_flayout);
        mPositiveBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_ok);
        mNegativeBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_cancel);
        mNeutralBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_middle);
        mLineBottomIv = (ImageView) mRootView.findViewById(R.id.lineBottom);
        mBottomDivider1 = mRootView.findViewById(R.id.common_dialog_btn_divider1);
        mBottomDivider2 = mRootView.findViewById(R.id.common_dialog_btn_divider2);

        // All three buttons share this class's onClick, which tells them apart by view id.
        mPositiveBtn.setOnClickListener(this);
        mNegativeBtn.setOnClickListener(this);
        mNeutralBtn.setOnClickListener(this);
    }

    private void initData() {
        // The title is set even when it is null or empty; unlike the message and the buttons, the
        // title view is never hidden here.
        mTitleTv.setText(mTitleText);
        mMessageTv.setGravity(messageTvGravity);

        //消息
        if (TextUtils.isEmpty(mMessageText)) {
            mMessageTv.setVisibility(View.GONE);
        } else {
            mMessageTv.setVisibility(View.VISIBLE);
            final String message = replaceRedLabel(mMessageText.toString());
            mMessageTv.setText(HtmlCompat.fromHtml(message));
            mMessageTv.setVisibility(View.VISIBLE);
        }

        //****************************** 左右按钮 *******************************//
        //确定按钮
        if (TextUtils.isEmpty(mPositiveBtnText)) {
            mPositiveBtn.setVisibility(View.GONE);
        } else {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(mPositiveBtnText);
        }
        //取消按钮
        if (TextUtils.isEmpty(mNegativeBtnText)) {
            mNegativeBtn.setVisibility(View.GONE);
        } else {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(mNegativeBtnText);
        }
        //中间按钮
        if (TextUtils.isEmpty(mNeutralBtnText)) {
            mNeutralBtn.setVisibility(View.GONE);
        } else {
            mNeutralBtn.setVisibility(View.VISIBLE);
            mNeutralBtn.setText(mNeutralBtnText);
        }
        //分割线
        if (mNeutralBtn.getVisibility() == View.GONE) {
            mBottomDivider1.setVisibility(View.GONE);
        }
        if (mNegativeBtn.getVisibility() == View.GONE || mPositiveBtn.getVisibility() == View.GONE) {
            mBottomDivider2.setVisibility(View.GONE);
        }
        //按钮颜色变化
        if (-1 != neutralBtnColor) {
            mNeutralBtn.setTextColor(ContextCompat.getColor(getContext(), neutralBtnColor));
        }
        // Setting a negative or positive color also makes that button bold; a neutral color does
        // not.
        if (-1 != negativeBtnColor) {
            mNegativeBtn.setTextColor(ContextCompat.getColor(getContext(), negativeBtnColor));
            mNegativeBtn.setTypeface(null, Typeface.BOLD);
        }
        if (-1 != positiveBtnColor) {
            mPositiveBtn.setTextColor(ContextCompat.getColor(getContext(), positiveBtnColor));
            mPositiveBtn.setTypeface(null, Typeface.BOLD);
        }

        // A custom view replaces whatever the content frame holds and also shows the frame and the
        // bottom line image; with no view, both keep their layout visibility.
        if (null != mContentView) {
            mContentFlayout.removeAllViews();
            mContentFlayout.addView(mContentView);
            mContentFlayout.setVisibility(View.VISIBLE);
            mLineBottomIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the <red> and </red> tags into a font tag for HTML parsing and wraps the span in
     * literal double quotes. For example, pay <red>5</red> now becomes pay "<font
     * color='#ff0000'>5</font>" now.
     */
    private String replaceRedLabel(String message) {
        return message.replace("<red>", "\"<font color='#ff0000'>").replace("</red>", "</font>\"");
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleText = title;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for any other view id, in which case no listener is called.
        int which = 0;
        if (v.getId() == R.id.common_dialog_btn_ok) {
            which = DialogInterface.BUTTON_POSITIVE;
            if (mPositiveListener != null)
                mPositiveListener.onClick(this, which);
            mDefaultClickListener.onClick(this, which);
        } else if (v.getId() == R.id.common_dialog_btn_cancel) {
            which = DialogInterface.BUTTON_NEGATIVE;
            if (mNegativeListener != null)
                mNegativeListener.onClick(this, which);
            mDefaultClickListener.onClick(this, which);
        } else if (v.getId() == R.id.common_dialog_btn_middle) {
            which = DialogInterface.BUTTON_NEUTRAL;
            if (mNeutralListener != null)
                mNeutralListener.onClick(this, which);
            mDefaultClickListener.onClick(this, which);
        }
    }

    public void setMessage(CharSequence message) {
        mMessageText = message;
    }

    public void setPositiveBtnText(CharSequence text) {
        mPositiveBtnText = text;
    }

    public void setNegativeBtnText(CharSequence text) {
        mNegativeBtnText = text;
    }

    public void setNeutralBtnText(CharSequence text) {
        mNeutralBtnText = text;
    }

    public void setCommonView(View view) {
        mContentView = view;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setNeutralListener(DialogInterface.OnClickListener listener) {
        mNeutralListener = listener;
    }

    /**
     * which takes the DialogInterface.BUTTON_* constants, and any other value is ignored; color
     * must be a color resource id, because initData resolves it.
     */
    public void setButtonColor(int which, int color) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveBtnColor = color;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeBtnColor = color;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralBtnColor = color;
                break;
            default:
                break;
        }
    }

    public void setMessageGravity(int gravity) {
        messageTvGravity = gravity;
    }

    /**
     * With false, the dialog stays open after a button click; the button's listener receives the
     * dialog and can dismiss it itself.
     */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * 创建Builder
     */
    public static class Builder {
        private Context mContext;
        /**
         * The dialog is constructed together with the builder, and every setter writes straight
         * into it. create returns that same instance, so repeated create calls share one dialog.
         */
        private CommonRoundAngleDialog mCurrentDialog;

        public Builder(Context context) {
            mContext = context;
            mCurrentDialog = new CommonRoundAngleDialog(mContext);
        }

        public Builder setTitle(int resId) {
            // Only resource ids greater than 1 are looked up; any other id leaves the title as it
            // was.
            if (resId > 1) {
                mCurrentDialog.setTitle(mContext.getText(resId));
            }
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mCurrentDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(int resId) {
            // A zero id is skipped, which leaves any earlier message in place.
            if (resId != 0) {
                mCurrentDialog.setMessage(mContext.getText(resId));
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mCurrentDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            // The text is looked up at once through Context.getText, so resId must name an
            // existing resource.
            mCurrentDialog.setPositiveBtnText(mContext.getText(resId));
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(text);
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNegativeBtnText(mContext.getText(resId));
            mCurrentDialog.setNegativeListener(listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNegativeBtnText(text);
            mCurrentDialog.setNegativeListener(listener);
            return this;
        }

        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNeutralBtnText(mContext.getText(resId));
            mCurrentDialog.setNeutralListener(listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setNeutralBtnText(text);
            mCurrentDialog.setNeutralListener(listener);
            return this;
        }

        public Builder setView(View view) {
            mCurrentDialog.setCommonView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Goes straight to Dialog.setCancelable, so unlike the other settings it takes effect
            // even after creation.
            mCurrentDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mCurrentDialog.setMessageGravity(gravity);
            return this;
        }

        public CommonRoundAngleDialog create() {
            return mCurrentDialog;
        }
    }

}
