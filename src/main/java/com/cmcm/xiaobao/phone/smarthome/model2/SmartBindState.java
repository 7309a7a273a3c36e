/*
 * Holds a skill platform id and an int bind flag with getters and setters.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

@Keep
public class SmartBindState {

    private int is_bind;
    private String skill_platform_id;

    /**
     * Only the value 1 counts as bound; 0, 2 or -1 all give false.
     */
    public boolean isBound() {
        return is_bind == 1;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getSkill_platform_id() {
        return skill_platform_id;
    }

    public void setSkill_platform_id(String skill_platform_id) {
        this.skill_platform_id = skill_platform_id;
    }
}
