/*
 * Skill registered under id 16 by SmartHomeManager. Its login opens SmartHomeLoginFragment titled
 * with the midea_login string, and its key and logout use the platform id and the removeAccount
 * path.
 */
package com.cmcm.xiaobao.phone.smarthome.skill;

import android.app.Activity;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeLoginFragment;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeSkillBase;

public class FragmentLoginSkill extends SmartHomeSkillBase {

	public FragmentLoginSkill(){
		super();
		TAG = "JiLianSkill";
	}
	
	@Override
	protected void showLogin(Activity activity) {
		SmartHomeLoginFragment.startLogin(activity,
				activity.getString(R.string.midea_login), mSkill);
	}

	@Override
	protected String getSkillKey() {
		// The platform id, not the skill id, is used as this skill's key.
		return mSkill.getOvs_platform_id();
	}

	@Override
	protected String getLogoutPath() {
		return "/SmartHome/removeAccount";
	}

}
