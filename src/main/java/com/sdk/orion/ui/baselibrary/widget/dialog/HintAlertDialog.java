/*
 * Hint dialog with a logo, a message, one positive button and a close icon, 262 dp wide. The
 * setters and the Builder only store text, listener and gravity, and onCreate copies them onto the
 * views once. The positive button calls the caller's listener and then a default listener that
 * dismisses the dialog unless autoClose is false. The close icon always dismisses. The methods
 * that change the button background, the text color or the logo act on the views directly, so they
 * need onCreate to have run.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;

public class HintAlertDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private View mRootView;
    public FrameLayout mContentFlayout;
    public TextView mMessageTv;
    public Button mPositiveBtn;
    private ImageView mLogoIv;
    private View mContentView;

    private CharSequence mMessageText;
    private CharSequence mPositiveBtnText;

    private OnClickListener mPositiveListener;
    private OnClickListener mDefaultClickListener;

    private int messageTvGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    private boolean autoClose = true;//是否自动关闭

    public HintAlertDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    public HintAlertDialog(Context context, int themeResId) {
        // A theme id of 0 falls back to the library's common dialog style.
        super(context, themeResId != 0 ? themeResId : R.style.common_dialog_style);
        this.context = context;
        mDefaultClickListener = new OnClickListener() {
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

        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_hint_alert_pay_dialog_layout, null);
        // The root has no parent, so these params fix the width at 262 dp in pixels and the height
        // at wrap-content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dip2px(getContext(), 262), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mRootView, layoutParams);

        // Screen metrics come from the stored context, and 5% of the screen height pads the
        // content container at the top and the bottom.
        DisplayMetrics displayMetrics = getScreenSize(context);
        getWindow().getDecorView().<FrameLayout>findViewById(android.R.id.content).setPadding(0, (int) (0.05f * displayMetrics.heightPixels)
                , 0, (int) (0.05f * displayMetrics.heightPixels));

        initView(mRootView);
        initData();
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 262 dp at
        // density 2.75 gives 720.5 + 0.5, which becomes 721 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕尺寸
     */
    public static DisplayMetrics getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Fills the metrics from the default display of the context's WindowManager.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private void initView(View rootView) {
        mMessageTv = (TextView) mRootView.findViewById(R.id.common_dialog_message_tv);
        mContentFlayout = (FrameLayout) mRootView.findViewById(R.id.common_dialog_content_flayout);
        mPositiveBtn = mRootView.findViewById(R.id.common_dialog_btn_ok);
        // The button's background and text colors are resolved from theme attributes of the
        // context when the dialog is created.
        mPositiveBtn.setBackgroundResource(AttrUtils.getAttrId(context,
                R.attr.orion_sdk_custom_border_selector_drawable));
        mPositiveBtn.setTextColor(AttrUtils.getColorStateListAttr(context,
                R.attr.orion_sdk_custom_text_selector_drawable));
        mPositiveBtn.setOnClickListener(this);
        mLogoIv = rootView.findViewById(R.id.iv_logo);
        ImageView closeBtn = rootView.findViewById(R.id.close_dialog);
        // The close icon dismisses directly, bypassing both the positive listener and autoClose.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        mMessageTv.setGravity(messageTvGravity);

        //消息
        if (TextUtils.isEmpty(mMessageText)) {
            mMessageTv.setVisibility(View.GONE);
        } else {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.setText(mMessageText);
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

        // A custom view replaces the frame's children and makes the frame visible; with no view,
        // the frame keeps its layout visibility.
        if (null != mContentView) {
            mContentFlayout.removeAllViews();
            mContentFlayout.addView(mContentView);
            mContentFlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int which;
        // Only the positive button is routed here. Its own listener runs before the default one,
        // which may dismiss the dialog.
        if (v.getId() == R.id.common_dialog_btn_ok) {
            which = DialogInterface.BUTTON_POSITIVE;
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, which);
            }
            mDefaultClickListener.onClick(this, which);
        }
    }

    public void setPositiveBtnBg(Drawable background) {
        // mPositiveBtn is assigned in initView, so this method and the next two need onCreate to
        // have run; a call made later replaces the themed background or color applied there.
        CompatUtils.setBackground(mPositiveBtn, background);
    }

    public void setPositiveBtnTextBg(int textColor) {
        mPositiveBtn.setTextColor(textColor);
    }

    public void setLogoImageView(Drawable background) {
        mLogoIv.setImageDrawable(background);
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessageText = message;
    }

    public void setPositiveBtnText(CharSequence text) {
        mPositiveBtnText = text;
    }

    public void setCommonView(View view) {
        mContentView = view;
    }

    public void setPositiveListener(OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setMessageGravity(int gravity) {
        messageTvGravity = gravity;
    }

    /**
     * With false, a positive click leaves the dialog open, but the close icon still dismisses it.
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
         * Built together with the Builder; each setter writes into this instance, and create
         * returns it unchanged.
         */
        private HintAlertDialog mCurrentDialog;

        public Builder(Context context) {
            mContext = context;
            mCurrentDialog = new HintAlertDialog(mContext);
        }

        public HintAlertDialog.Builder setTitle(int resId) {
            // Only resource ids greater than 1 are looked up; any other id is ignored.
            if (resId > 1) {
                mCurrentDialog.setTitle(mContext.getText(resId));
            }
            return this;
        }

        public HintAlertDialog.Builder setTitle(CharSequence title) {
            mCurrentDialog.setTitle(title);
            return this;
        }

        public HintAlertDialog.Builder setMessage(int resId) {
            if (resId != 0) {
                mCurrentDialog.setMessage(mContext.getText(resId));
            }
            return this;
        }

        public HintAlertDialog.Builder setMessage(CharSequence message) {
            mCurrentDialog.setMessage(message);
            return this;
        }

        public HintAlertDialog.Builder setPositiveButton(int resId, OnClickListener listener) {
            // The text is resolved at once, so resId must name an existing resource.
            mCurrentDialog.setPositiveBtnText(mContext.getText(resId));
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public HintAlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(text);
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public HintAlertDialog.Builder setView(View view) {
            mCurrentDialog.setCommonView(view);
            return this;
        }

        public HintAlertDialog.Builder setCancelable(boolean cancelable) {
            // Applied straight to the dialog, so it takes effect even after creation.
            mCurrentDialog.setCancelable(cancelable);
            return this;
        }

        public HintAlertDialog.Builder setMessageGravity(int gravity) {
            mCurrentDialog.setMessageGravity(gravity);
            return this;
        }

        public HintAlertDialog create() {
            return mCurrentDialog;
        }
    }

}
