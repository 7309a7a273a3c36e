/*
 * Fills AddBabyActivity's bound fields from a view tree and routes four clickable views to its
 * onViewClick through ButterKnife. The constructor looks up each required view, casts it to the
 * field's type and keeps the clickable views. This lets unbind later detach their listeners and
 * null every field. Unbind may run only once per binding.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.AddBabyItemView;

public class AddBabyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so it also marks the binding as already released.
     */
    private AddBabyActivity mTarget;
    /**
     * The four clickable views are held only so that unbind can remove their listeners.
     */
    private View viewConfirm;
    private View viewGirlLayout;
    private View viewBoyLayout;
    private View viewBack;

    /**
     * Each required lookup throws if the id is missing from source, and the description string
     * names the field or method in that error.
     */
    @UiThread
    public AddBabyActivity_ViewBinding(AddBabyActivity target, View source) {
        this.mTarget = target;
        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onViewClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", TextView.class);
        this.viewConfirm = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on confirm
        // reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mNicknameItemView = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'mNicknameItemView'", AddBabyItemView.class);
        target.mBirthdayItemView = Utils.findRequiredViewAsType(source, R.id.item_birthday, "field 'mBirthdayItemView'", AddBabyItemView.class);
        target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
        target.mTvGirlText = Utils.findRequiredViewAsType(source, R.id.tv_girl_text, "field 'mTvGirlText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_gender_girl_layout, "field 'mLlGenderGirlLayout' and method 'onViewClick'");
        target.mLlGenderGirlLayout = Utils.castView(view, R.id.ll_gender_girl_layout, "field 'mLlGenderGirlLayout'", LinearLayout.class);
        this.viewGirlLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mTvBoyText = Utils.findRequiredViewAsType(source, R.id.tv_boy_text, "field 'mTvBoyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_gender_boy_layout, "field 'mLlGenderBoyLayout' and method 'onViewClick'");
        target.mLlGenderBoyLayout = Utils.castView(view, R.id.ll_gender_boy_layout, "field 'mLlGenderBoyLayout'", LinearLayout.class);
        this.viewBoyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The back arrow has a click binding but no field, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    /**
     * A second call finds mTarget null and throws instead of touching fields that are already
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddBabyActivity target = this.mTarget;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.mTarget = null;
            target.mRootView = null;
            target.mConfirmBtn = null;
            target.mNicknameItemView = null;
            target.mBirthdayItemView = null;
            target.mTvItemName = null;
            target.mTvGirlText = null;
            target.mLlGenderGirlLayout = null;
            target.mTvBoyText = null;
            target.mLlGenderBoyLayout = null;
            // Each listener is removed so the views stop holding the anonymous classes that
            // reference the activity.
            this.viewConfirm.setOnClickListener(null);
            this.viewConfirm = null;
            this.viewGirlLayout.setOnClickListener(null);
            this.viewGirlLayout = null;
            this.viewBoyLayout.setOnClickListener(null);
            this.viewBoyLayout = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
        }
    }
}
