/*
 * Resolves, once per process, the channel record for the running app from its package name and
 * caches it in a static field. isPartnerChannel and getSkillHandler both read it through
 * getChannel, so whichever runs first triggers the lookup and later calls reuse the cached bean.
 */
package com.cmcm.xiaobao.phone.smarthome.core;

import android.content.Context;

import com.cmcm.xiaobao.phone.smarthome.base.PriorityParallelTask;
import com.cmcm.xiaobao.phone.smarthome.model2.ChannelBean;
import com.cmcm.xiaobao.phone.smarthome.f.MideaSyncTask;
import com.cmcm.xiaobao.phone.smarthome.f.SyncAllDevicesTask;
import com.sdk.orion.utils.OrionSwitchUtil;

public class ChannelConfig {

	private static ChannelBean channel;
	private static Context context;

	/**
	 * True only when the cached channel number is 2, which getChannel assigns for the second
	 * package name it checks.
	 */
	public static boolean isPartnerChannel() {
		return 2 == getChannel().channel;
	}

	/**
	 * On the first call SmartHomeManager must hold a context, or getPackageName throws
	 * NullPointerException.
	 */
	public static ChannelBean getChannel() {
		// Once a channel is cached, the context is not consulted again, even if the app's context
		// changes.
		if (channel == null) {
			if (context == null) {
				context = SmartHomeManager.getInstance().getContext();
			}
			String packageName = context.getPackageName();
			if ("com.cmcm.xiaobao.phone".equals(packageName)) {
				channel = new ChannelBean(1, "小豹", "1001",
						"YOUR_APP_KEY",
						"YOUR_OVS_CLIENT_ID",
						"YOUR_OVS_CLIENT_SECRET",
						"YOUR_UCENTER_CLIENT_ID",
						"YOUR_UCENTER_CLIENT_SECRET");
				// Only this branch turns on the OrionSwitchUtil flag. The other branches leave it
				// as it was.
				OrionSwitchUtil.setNeedSwich(true);
			} else if ("com.cmcm.xiaomei.phone".equals(packageName)) {
				channel = new ChannelBean(2, "小美", "3001",
						"YOUR_APP_KEY_CHANNEL_2",
						"YOUR_OVS_CLIENT_ID_CHANNEL_2",
						"YOUR_OVS_CLIENT_SECRET_CHANNEL_2",
						"YOUR_UCENTER_CLIENT_ID_CHANNEL_2",
						"YOUR_UCENTER_CLIENT_SECRET_CHANNEL_2");
			} else {
				// Any other package name gets the same values as the first branch (channel 1), but
				// without setting the switch flag.
				channel = new ChannelBean(1, "小豹", "1001",
						"YOUR_APP_KEY",
						"YOUR_OVS_CLIENT_ID",
						"YOUR_OVS_CLIENT_SECRET",
						"YOUR_UCENTER_CLIENT_ID",
						"YOUR_UCENTER_CLIENT_SECRET");
			}

		}
		return channel;
	}

	public static PriorityParallelTask getSkillHandler() {
		// Channel 2 gets MideaSyncTask. Channel 1 and any other number get SyncAllDevicesTask.
		// Each call wraps the task in a new PriorityParallelTask.
		switch (getChannel().channel) {
			case 1:
		    	return new PriorityParallelTask(new SyncAllDevicesTask());
			case 2:
				return new PriorityParallelTask(new MideaSyncTask());
			default:
				return new PriorityParallelTask(new SyncAllDevicesTask());
		}
    }

}
