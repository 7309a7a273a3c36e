/*
 * Skill registered under id 10. It takes its login flow from ConnectedSmartHomeSkill and only
 * supplies the platform id as its key and the removeAccount logout path.
 */
package com.cmcm.xiaobao.phone.smarthome.skill;

import com.cmcm.xiaobao.phone.smarthome.base.ConnectedSmartHomeSkill;

public class NativeLoginSkill extends ConnectedSmartHomeSkill {

	public NativeLoginSkill(){
		super();
		TAG = "NativeLoginSdkSkill";
	}

	@Override
	protected String getSkillKey() {
		return mSkill.getOvs_platform_id();
	}

	@Override
	protected String getLogoutPath() {
		return "/SmartHome/removeAccount";
	}



}
