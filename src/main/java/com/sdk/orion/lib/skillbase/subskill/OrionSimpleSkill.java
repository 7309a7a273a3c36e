/*
 * Base implementation of OrionISubSkill with no behavior of its own. The three setters store the
 * host activity, the extra bundle and the skill item in protected fields that subclasses read.
 * Every lifecycle, loading and result callback is empty, so a subclass overrides only the hooks it
 * needs.
 */
package com.sdk.orion.lib.skillbase.subskill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.bean.SkillListBean;

/**
 * 子技能实现
 */

public class OrionSimpleSkill implements OrionISubSkill {
    /**
     * Null until setActivity is called; subclasses should not assume it is set before their own
     * hooks run.
     */
    protected Activity mActivity;
    protected Bundle mBundle;
    protected SkillListBean.DataBean mSkill;

    @Override
    public void setParameter(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setSkillItemBean(SkillListBean.DataBean bean) {
        mSkill = bean;
    }

    @Override
    public void initView(Activity activity) {

    }

    @Override
    public void initExtraData() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onLoadData(final Activity activity) {
    }

    @Override
    public void dataLoaded(final SkillDetailData skillDetailData) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setSupportDeviceTips(String supportDeviceTips) {

    }

    /**
     * Null means this sub skill adds no container view.
     */
    @Override
    public View getContainerView() {
        return null;
    }

    @Override
    public boolean isContainerViewAbove() {
        return false;
    }

    @Override
    public boolean isDividerAndExpandTvVisible() {
        // By default the divider and expand text are shown, while isContainerViewAbove reports
        // false.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
