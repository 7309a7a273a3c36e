package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

import android.app.Activity;

import com.sdk.orion.bean.SkillListBean;

/**
 * The host opens the detail page of a QQ skill.
 */
public interface OrionSkillQqDetailActivityListener {

    void openSkillQqDetailActivity(Activity activity, SkillListBean.DataBean dataBean);
}
