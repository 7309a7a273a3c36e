/*
 * Restores the current robot uid, profile and config to their stored defaults, then posts a
 * RobotChangedEvent on the default EventBus.
 */
package com.qualefen.robotkidmobile.util;

import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.data.prefs.PrefsProvider;

public class DataResetUtil {

    public static void reset() {
        // The prefs are written before the event is posted, so subscribers that read prefs when
        // the event arrives already see the defaults.
        PrefsProvider.getPrefs().robotUid().set(PrefsProvider.getPrefs().defaultRobotUid().get());
        PrefsProvider.getPrefs().robotProfile().set(PrefsProvider.getPrefs().defaultRobotProfile().get());
        PrefsProvider.getPrefs().robotConfig().set(PrefsProvider.getPrefs().defaultRobotConfig().get());
        RobotChangedEvent event = new RobotChangedEvent();
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
