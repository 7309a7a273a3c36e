/*
 * Shows an app-upgrade dialog with a title, subtitle, message, an action button and a close icon,
 * and later turns it into a download progress view. Setters, usually called through the nested
 * Builder, only store the texts, the listener and the cancel flag. onCreate copies them into the
 * inflated views once, through initView and then initData, so they must be set before the dialog
 * is first shown. After showing, the caller drives updateProgress, which swaps the button for the
 * progress bar and brings the button back with install text at 100. Button taps pass a one-second
 * double-click filter before reaching the caller's listener or the default auto-close listener.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;

/**
 * App更新弹框
 */
public class UpgradeDialog extends Dialog {
    /**
     * Upper bound of the range that updateProgress accepts.
     */
    private static final int PROGRESS_MAX = 100;

    private Context mContext;

    private View mRootView;
    private ImageView mClodeIv;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mContentTv;
    private Button mUpgradeBtn;
    private LinearLayout mProgressLlayout;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;

    private CharSequence mSubTitleText;
    private CharSequence mTitleText;
    private CharSequence mMessageText;
    private CharSequence mPositiveBtnText;
    private DialogInterface.OnClickListener mPositiveListener;
    /**
     * Used only when no positive listener is set. It dismisses while autoClose is true, so a
     * custom listener replaces this behaviour and must dismiss the dialog itself if that is
     * wanted.
     */
    private DialogInterface.OnClickListener mDefaultClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (autoClose) {
                dialog.dismiss();
            }
        }
    };
    /**
     * Read only in initData, where it sets the close icon's visibility. False makes the icon
     * INVISIBLE, so it keeps its layout space. Builder.setCancelable sets this together with
     * Dialog.setCancelable.
     */
    private boolean mCanCancel;
    private boolean autoClose = true;

    public UpgradeDialog(Context context) {
        this(context, 0);
    }

    public UpgradeDialog(Context context, int themeResId) {
        // A theme id of 0 means none was given, so the library's own upgrade style is used.
        super(context, themeResId != 0 ? themeResId : R.style.Orion_sdk_UpgradeDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_layout_upgrade_dialog, null);
        setContentView(mRootView);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        mClodeIv = (ImageView) mRootView.findViewById(R.id.upgrade_close);
        mTitleTv = (TextView) mRootView.findViewById(R.id.dialog_title);
        mSubTitleTv = (TextView) mRootView.findViewById(R.id.dialog_sub_title);
        mContentTv = (TextView) mRootView.findViewById(R.id.upgrade_content);
        mUpgradeBtn = (Button) mRootView.findViewById(R.id.btn_upgrade);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress_bar);
        mProgressLlayout = (LinearLayout) mRootView.findViewById(R.id.ll_progress_bar);
        mProgressTv = (TextView) mRootView.findViewById(R.id.progress_text);

        // The close icon dismisses whatever autoClose says. Only its visibility keeps it away from
        // non-cancelable dialogs, since an INVISIBLE view takes no taps.
        mClodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within a second of the last accepted one is dropped, so a double tap calls
                // the listener only once.
                if (!isFastDoubleClick()) {
                    DialogInterface.OnClickListener listener =
                            mPositiveListener != null ? mPositiveListener : mDefaultClickListener;
                    listener.onClick(UpgradeDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    /**
     * Window in milliseconds inside which a further tap is ignored.
     */
    private static final int MIN_CLICK_DELAY = 1000;  //双击间隔时间
    private long lastClickTime;

    /**
     * Returns true for a tap less than MIN_CLICK_DELAY after the last accepted tap, and leaves
     * lastClickTime unchanged. For example, after a tap accepted at 5000 ms, a tap at 5600 gives a
     * gap of 600 and is ignored, while a tap at 6100 gives 1100 and is accepted and recorded. The
     * first tap compares against 0 and passes. A zero or negative gap, as after a clock change,
     * also passes.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A null or empty message or button text hides that view with GONE, so the layout closes up. A
     * null title or subtitle just shows empty text.
     */
    private void initData() {
        mTitleTv.setText(mTitleText);
        mSubTitleTv.setText(mSubTitleText);
        if (TextUtils.isEmpty(mMessageText)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mMessageText);
            mContentTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mPositiveBtnText)) {
            mUpgradeBtn.setVisibility(View.GONE);
        } else {
            mUpgradeBtn.setVisibility(View.VISIBLE);
            mUpgradeBtn.setText(mPositiveBtnText);
        }
        if (mCanCancel) {
            mClodeIv.setVisibility(View.VISIBLE);
        } else {
            mClodeIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Overrides Dialog.setTitle so that it only stores the text for the custom title view. Once
     * onCreate has run, calling it no longer changes the shown title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleText = title;
    }

    public void setSubTitle(CharSequence title) {
        mSubTitleText = title;
    }

    public void setMessage(CharSequence message) {
        mMessageText = message;
    }

    public void setPositiveBtnText(CharSequence text) {
        mPositiveBtnText = text;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * 更新进度，当进度为100%时不关闭Dialog，修改按钮文字为安装
     *
     * @param progress 下载进度，100为下载完成
     */
    public void updateProgress(int progress) {
        // Values outside 0 to 100 are ignored. The views are bound in onCreate, so call this only
        // after the dialog has been shown. For example, 45 hides the button and shows the bar at
        // 45 with the downloading texts. At 100 the bar is set full, the progress row is hidden
        // again, and the button reappears labelled install under the completed title.
        if (progress >= 0 && progress <= PROGRESS_MAX) {
            showProgressView(true);
            mProgressBar.setProgress(progress);
            if (progress == 100) {
                showProgressView(false);
                mUpgradeBtn.setText(mContext.getString(R.string.orion_sdk_upgrade_install));
                mTitleTv.setText(mContext.getString(R.string.orion_sdk_upgrade_complete));
            } else {
                mProgressTv.setText(R.string.orion_sdk_upgrade_downloading);
                mTitleTv.setText(mContext.getString(R.string.orion_sdk_upgrade_dialog_title_downloading));
            }
        }
    }

    /**
     * True swaps the action button out for the progress row and false swaps it back, so this
     * method never leaves both visible.
     */
    public void showProgressView(boolean show) {
        if (show) {
            mUpgradeBtn.setVisibility(View.GONE);
            mProgressLlayout.setVisibility(View.VISIBLE);
        } else {
            mUpgradeBtn.setVisibility(View.VISIBLE);
            mProgressLlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the dialog in its constructor and forwards each setter to it. create returns that
     * same instance on every call, and setter calls made afterwards still change it.
     */
    public static class Builder {
        private UpgradeDialog mCurrentDialog;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            mCurrentDialog = new UpgradeDialog(mContext);
        }

        public UpgradeDialog create() {
            return mCurrentDialog;
        }

        /**
         * Resource ids of 0 or 1 are skipped, which leaves the title unchanged.
         */
        public Builder setTitle(int resId) {
            if (resId > 1) {
                mCurrentDialog.setTitle(mContext.getText(resId));
            }
            return this;
        }

        public UpgradeDialog.Builder setTitle(CharSequence title) {
            mCurrentDialog.setTitle(title);
            return this;
        }

        public Builder setSubTitle(int resId) {
            if (resId > 1) {
                mCurrentDialog.setSubTitle(mContext.getText(resId));
            }
            return this;
        }

        public UpgradeDialog.Builder setSubTitle(CharSequence title) {
            mCurrentDialog.setSubTitle(title);
            return this;
        }

        /**
         * Only an id of 0 is skipped here, unlike the title and subtitle lookups, which also skip
         * 1.
         */
        public UpgradeDialog.Builder setMessage(int resId) {
            if (resId != 0) {
                mCurrentDialog.setMessage(mContext.getText(resId));
            }
            return this;
        }

        public UpgradeDialog.Builder setMessage(CharSequence message) {
            mCurrentDialog.setMessage(message);
            return this;
        }

        /**
         * Looks the text up without checking the id. The listener replaces the default auto-close
         * behaviour.
         */
        public UpgradeDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(mContext.getText(textId));
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        public UpgradeDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mCurrentDialog.setPositiveBtnText(text);
            mCurrentDialog.setPositiveListener(listener);
            return this;
        }

        /**
         * Sets both back and outside cancelling on the Dialog and the close icon's visibility, so
         * the two stay in step.
         */
        public UpgradeDialog.Builder setCancelable(boolean cancelable) {
            mCurrentDialog.setCancelable(cancelable);
            mCurrentDialog.setCanCancel(cancelable);
            return this;
        }
    }
}
