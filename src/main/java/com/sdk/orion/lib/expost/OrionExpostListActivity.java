/*
 * Opens the list screen for parcel records. The activity sets its layout and creates a view and a
 * presenter, then lets the view bind itself to the activity's widgets. Finally it applies
 * title-bar styling.
 */
package com.sdk.orion.lib.expost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sdk.orion.lib.expost.mvp.OrionExpostContract;
import com.sdk.orion.lib.expost.mvp.OrionExpostPresenter;
import com.sdk.orion.lib.expost.mvp.OrionExpostView;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

public class OrionExpostListActivity extends BaseActivity {

    /**
     * Starts the screen with a plain explicit intent and no extras, so callers pass only a
     * context.
     */
    public static void startExpostListActivity(Context context) {
        Intent intent = new Intent(context, OrionExpostListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_fragment_expost);
        OrionExpostContract.AbstractExpostView expostView = new OrionExpostView();
        // Create the presenter
        new OrionExpostPresenter(expostView);
        // Runs after setContentView and after the presenter exists, because init looks widgets up
        // in this layout and builds the adapter from getPresenter().
        expostView.init(this);

        initTheme();
    }

    private void initTheme() {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
    }
}
