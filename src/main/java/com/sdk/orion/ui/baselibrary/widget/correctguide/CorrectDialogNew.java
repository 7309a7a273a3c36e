/*
 * Shows a full-screen, two-step guide image that the user taps through. onCreate loads the layout
 * and the first drawable, and each tap on the image counts toward MAX_COUNT_NUMBER before the
 * dialog closes. Both image loads catch exceptions and OutOfMemoryError and dismiss the dialog
 * instead of letting the error escape.
 */
package com.sdk.orion.ui.baselibrary.widget.correctguide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

/**
 * 纠错弹窗
 */
public class CorrectDialogNew extends Dialog implements View.OnClickListener {

    private static final String TAG = "CorrectDialogNew";

    /**
     * 默认显示的次数 然后会消失
     */
    private static final int MAX_COUNT_NUMBER = 2;

    private ImageView mGdideIv;

    /**
     * 当前显示的引导
     */
    private int mCount = 0;

    private Context mContext;

    public CorrectDialogNew(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public CorrectDialogNew(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_correct_dialog);
        initView();
    }

    private void initView() {
        mGdideIv = (ImageView) findViewById(R.id.iv_guide);

        try {
            // The first guide image is resolved from a theme attribute through AttrUtils, so which
            // drawable appears depends on the Context's theme.
            mGdideIv.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_history_correct_guide_first));
        } catch (Exception | OutOfMemoryError e) {
            Log.d(TAG, "CorrectDialogNew.initView oom");
            dismiss();
        }
        mGdideIv.setOnClickListener(this);

        // -1 is MATCH_PARENT for both dimensions, so the dialog window covers the whole screen.
        getWindow().setLayout(-1, -1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_guide) {
            // With MAX_COUNT_NUMBER at 2, the first tap makes mCount 1 and next() shows the second
            // image; the second tap makes it 2, which dismisses.
            mCount++;
            if (mCount >= MAX_COUNT_NUMBER) {
                dismiss();
            }
            next();
        }
    }

    private void next() {
        try {
            mGdideIv.setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_history_correct_guide_second));
        } catch (Exception | OutOfMemoryError e) {
            Log.d(TAG, "CorrectDialogNew.initView oom");
            dismiss();
        }
    }

}
