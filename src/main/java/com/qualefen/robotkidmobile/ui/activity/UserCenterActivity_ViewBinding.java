/*
 * Assigns UserCenterActivity's avatar and name views from the given root. It wires the exit-login
 * and account-security views to logout and accountSecurity and keeps those two views so unbind can
 * detach their listeners. Missing or mistyped views throw during binding; unbind clears the target
 * first, so a second call throws.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    private View exitLoginView;
    private View accountSecurityView;

    @UiThread
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'mTvNameText'", TextView.class);
        // This view is not stored on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'logout'");
        exitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.liner_account_security, "method 'accountSecurity'");
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accountSecurity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvNameText = null;

        // Removing the listeners stops the views from reaching the activity after unbind.
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
    }
}
