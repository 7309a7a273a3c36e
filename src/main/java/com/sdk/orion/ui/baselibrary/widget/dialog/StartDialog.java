/*
 * Shows a start-up image dialog with a close button. The Builder is the only place the image URL
 * and click listener can be set, and it stores them before onCreate. onCreate inflates the layout,
 * wires the two image views and has Glide load the URL into the image. The close button dismisses
 * the dialog. A click on the image forwards BUTTON_POSITIVE to the listener without dismissing,
 * and clicks less than a second after the last accepted one are dropped.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

public class StartDialog extends Dialog {

    /**
     * Minimum gap, in milliseconds, between two image clicks that both reach the listener.
     */
    private static final int MIN_CLICK_DELAY = 1000;

    private ImageView mCloseIv;
    private ImageView mImageIv;
    private View mRootView;
    private Context mContext;
    private String mImageUrl;
    private long lastClickTime;
    private DialogInterface.OnClickListener mOnImageClickListener;

    public StartDialog(@NonNull Context context) {
        this(context, 0);
    }

    public StartDialog(@NonNull Context context, @StyleRes int themeResId) {
        // The dialog always uses the start dialog style.
        super(context, R.style.Orion_sdk_OnStartDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_layout_start_dialog, null);
        setContentView(mRootView);
        initView();
        initData();
    }

    private void initView() {
        mCloseIv = mRootView.findViewById(R.id.close);
        mImageIv = mRootView.findViewById(R.id.image);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is timed before the listener check, so an accepted click updates
                // lastClickTime even when no listener is set.
                if (!isFastDoubleClick() && mOnImageClickListener != null) {
                    mOnImageClickListener.onClick(StartDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    private boolean isFastDoubleClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        // Only gaps strictly between 0 and 1000 ms count as fast, and lastClickTime is not updated
        // for them, so ignored clicks don't extend the window. Clicks at 5000, 5400 and 6100 ms
        // give gaps of 5000, 400 and 1100, so the first and third pass. A zero or negative gap, as
        // after a clock change, counts as a new click.
        if (0 < timeD && timeD < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = current;
        return false;
    }

    private void initData() {
        // A null or empty URL skips loading, leaving the image view as the layout sets it.
        if (!TextUtils.isEmpty(mImageUrl)) {
            try {
                // Caches all versions on disk and shows a placeholder taken from a theme attribute
                // while loading.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(AttrUtils.getAttrId(mContext, R.attr.orion_sdk_dialog_start_image));
                Glide.with(mContext)
                        .load(mImageUrl)
                        .apply(options)
                        .into(mImageIv);
            } catch (Exception e) {
                // Any exception while setting up the load is only printed, so the dialog still
                // shows.
                e.printStackTrace();
            }
        }
    }

    /**
     * Private, so only the Builder can set it; the value is read once in onCreate.
     */
    private void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    private void setOnImageClickListener(DialogInterface.OnClickListener listener) {
        mOnImageClickListener = listener;
    }

    public static class Builder {

        private Context mContext;
        private StartDialog mCurrentDialog;

        public Builder(Context context) {
            mContext = context;
            mCurrentDialog = new StartDialog(mContext);
        }

        public StartDialog create() {
            return mCurrentDialog;
        }

        public Builder setImageUrl(String imageUrl) {
            mCurrentDialog.setImageUrl(imageUrl);
            return Builder.this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            mCurrentDialog.setOnImageClickListener(listener);
            return Builder.this;
        }
    }
}
