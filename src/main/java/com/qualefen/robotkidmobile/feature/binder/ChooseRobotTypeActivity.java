/*
 * Lets the user pick between two robot models and opens the flow for the chosen one. The first
 * choice opens ScanShowActivity, after a permission check on Android M and later. The second opens
 * RobotBinderActivity.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.util.PermissionChecker;

public class ChooseRobotTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.fl_bbl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist only from Android M. On older versions the scan screen
                // opens without the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If checkPermissions returns false, the click is dropped and the user must
                    // tap again once permissions are granted.
                    if (!PermissionChecker.getInstance().checkPermissions(ChooseRobotTypeActivity.this)) {
                        return;
                    }
                }
                ScanShowActivity.start(ChooseRobotTypeActivity.this);
            }
        });
        // Despite its name, onBackClick opens RobotBinderActivity rather than going back.
        findViewById(R.id.fl_bbl2).setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        RobotBinderActivity.start(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_robot_type;
    }

    @Override
    protected String getScreenTitle() {
        return "选择型号";
    }
}
