/*
 * Carries a bind code string together with a FamilyRobot; the field names match the JSON keys and
 * the accessors add no logic.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

@Keep
public class FamilyBindCodeSlot {

    private String bind_code;
    private FamilyRobot robot;

    public String getBind_code() {
        return bind_code;
    }

    public void setBind_code(String bind_code) {
        this.bind_code = bind_code;
    }

    public FamilyRobot getRobot() {
        return robot;
    }

    public void setRobot(FamilyRobot robot) {
        this.robot = robot;
    }

}
