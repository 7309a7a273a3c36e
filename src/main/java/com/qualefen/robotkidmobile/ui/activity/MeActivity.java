/*
 * Hosts MeFragment in a container and lets callers show or hide a shade view.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.fragment.MeFragment;

public class MeActivity extends BaseActivity {

    View shadeView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_my_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing MeFragment, so adding it only
        // on a fresh start avoids a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, MeFragment.newInstance())
                    .commit();
        }
        shadeView = findViewById(R.id.shade);
    }

    public void setShadeVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the shade's layout space while it is hidden. shadeView
        // is set in onCreate, so this must not be called before then.
        shadeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
