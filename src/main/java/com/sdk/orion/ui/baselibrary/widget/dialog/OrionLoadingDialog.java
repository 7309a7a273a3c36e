/*
 * Shows a full-screen loading layout in a dialog that always uses the loading dialog style. The
 * Builder only constructs the dialog, and onCreate inflates the layout and looks up the progress
 * bar without further setup.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.sdk.orion.ui.baselibrary.R;

public class OrionLoadingDialog extends Dialog {

    private View mRootView;
    private ProgressBar progressBar;
    private Context mContext;

    public OrionLoadingDialog(Context context) {
        this(context, 0);
    }

    public OrionLoadingDialog(Context context, int theme) {
        // The style passed to Dialog is always the loading dialog style.
        super(context, R.style.loading_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_layout_loading_fullscreen, null);
        setContentView(mRootView);
        initView();
    }

    private void initView() {
        // The progress bar reference is set only here, after the layout has been inflated in
        // onCreate.
        progressBar = mRootView.findViewById(R.id.progressbar);
    }

    public static class Builder {

        private Context mContext;
        private OrionLoadingDialog mCurrentDialog;

        public Builder(Context context) {
            this.mContext = context;
            mCurrentDialog = new OrionLoadingDialog(this.mContext);
        }

        public OrionLoadingDialog create() {
            return mCurrentDialog;
        }
    }
}
