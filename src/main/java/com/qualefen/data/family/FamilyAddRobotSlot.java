/*
 * Payload that carries a FamilyRobot and a result string through plain getters and setters;
 * nothing is derived or validated.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

@Keep
public class FamilyAddRobotSlot {

    private FamilyRobot robot;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public FamilyRobot getRobot() {
        return robot;
    }

    public void setRobot(FamilyRobot robot) {
        this.robot = robot;
    }

}
