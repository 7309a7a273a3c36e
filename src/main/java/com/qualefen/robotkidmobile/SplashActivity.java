/*
 * Startup screen with no layout of its own. It starts reporting, opens the first screen whose
 * requirement the user has not met yet, and closes itself.
 */
package com.qualefen.robotkidmobile;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.BindTipActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.cm.base.infoc.InfocReporter;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reporter init failures are printed and swallowed so the routing below still runs.
        try {
            InfocReporter.init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Checks run in order and the first unmet one wins: login, then bound phone, then family
        // bind code. MainActivity opens only when all three pass.
        if (!UserManager.getInstance().isLoggedIn()) {
            RegisterActivity.start(this);
        } else if (!UserManager.getInstance().isMobileBound()) {
            PhoneRegisterActivity.start(this);
        } else if (!FamilyHelper.hasBindCode()) {
            BindTipActivity.start(this);
        } else {
            MainActivity.start(this);
        }
        // Finishing removes the splash, so Back from the next screen does not return here.
        finish();
    }
}
