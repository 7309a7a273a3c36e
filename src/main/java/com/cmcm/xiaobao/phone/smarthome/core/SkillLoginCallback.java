/*
 * Base callback for a skill's authorize step. Subclasses override authorize, since the default
 * does nothing.
 */
package com.cmcm.xiaobao.phone.smarthome.core;

import android.content.Context;

import com.sdk.orion.bean.SkillListBean;

/**
 * 技能点击回调,默认不做处理,子类按需覆盖
 */
public abstract class SkillLoginCallback {

	public void authorize(Context context, SkillListBean.DataBean skill) {
	}
}
