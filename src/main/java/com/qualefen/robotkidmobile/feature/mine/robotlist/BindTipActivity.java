package com.qualefen.robotkidmobile.feature.mine.robotlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import butterknife.OnClick;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.util.PermissionChecker;

/**
 * Shown when the signed-in user has no robot (none bound yet, or removed from the family): asks
 * to bind one and opens the QR scanner.
 */
public class BindTipActivity extends BaseActivity {

    /**
     * Without an Activity context, the screen needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindTipActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_tip;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.title_start_binding);
    }

    @OnClick(R.id.btn_bind)
    public void onBindClick() {
        // As on the "me" page, the scanner opens only once the camera may be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionChecker.getInstance().checkPermissions(this)) {
            return;
        }
        ScanShowActivity.start(this);
    }
}
