/*
 * Progress dialog that shows a custom layout with a single title line. The setTitle overloads
 * store the title, and onCreate applies it once, so it must be set before the dialog is first
 * shown.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

public class CustomProgressDialog extends ProgressDialog {
    private String mTitle;
    protected TextView mTitleTv;

    public CustomProgressDialog(Context context) {
        super(context, 0);
    }

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, R.style.common_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.orion_sdk_custom_progress_dialog, null);
        mTitleTv = view.findViewById(R.id.title);
        mTitleTv.setText(mTitle);
        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // The content spans the full screen width and 15% of the screen height, e.g. 1080 by 288
        // px on a 1080 by 1920 screen.
        int width = 1 * displayMetrics.widthPixels;
        int height = (int) (0.15 * displayMetrics.heightPixels);
        setContentView(view, new LinearLayout.LayoutParams(width, height));
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void setTitle(int resid) {
        // Resolves the string at once; an unknown id makes the resource lookup throw.
        mTitle = getContext().getResources().getString(resid);
    }
}
