/*
 * Defines event types. The empty classes carry no data and are told apart only by their type,
 * while DeviceSyncEvent and SkillSelectEvent carry public fields set in their constructors.
 */
package com.cmcm.xiaobao.phone.smarthome.event;

import android.support.annotation.Keep;

import com.cmcm.xiaobao.phone.smarthome.SmartHomeSyncDataBean;
import com.sdk.orion.bean.SkillListBean;

@Keep
public class EventTag {

    @Keep
    public static class JumpDeviceList {

    }
    @Keep
    public static class FinishBrandDetail {
    }

    @Keep
    public static class FinishBrandList {
    }

    @Keep
    public static class RefreshDeviceList {

    }

    public static class SkillRefreshEvent{

    }

    public static class DeviceSyncEvent{
        public SmartHomeSyncDataBean.NewEquipInfo syncData;
        public boolean success;

        /**
         * Nothing here ties the flag to the data: a false success may still come with sync data,
         * and the data may be null.
         */
        public DeviceSyncEvent(boolean success, SmartHomeSyncDataBean.NewEquipInfo syncData) {
            this.syncData = syncData;
            this.success = success;
        }
    }

    public static class SkillSelectEvent {

        public int channel;
        public String name;
        public SkillListBean.DataBean skill;

        public SkillSelectEvent(int channel, String name, SkillListBean.DataBean skill) {
            this.channel = channel;
            this.name = name;
            this.skill = skill;
        }
    }
}
