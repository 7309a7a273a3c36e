/*
 * Bundles a robot, its family, a user and a child, and offers null-safe shortcuts that return
 * empty strings or 0 when the robot is missing.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.qualefen.data.entity.FamilyMember;

@Keep
public class FamilyRobotSlot {

    private FamilyRobot robot;
    private FamilyBean family;
    private FamilyMember user;
    private Child child;

    public FamilyRobot getRobot() {
        return robot;
    }

    public FamilyBean getFamily() {
        return family;
    }

    public FamilyMember getUser() {
        return user;
    }

    public Child getChild() {
        return child;
    }

    /**
     * Prefers the family's name; without a family it returns the robot's fid instead, and with
     * neither it returns an empty string.
     */
    public String getFamilyName() {
        if (family != null) {
            return family.getFamily_name();
        } else if (robot != null) {
            return robot.getFid();
        }
        return "";
    }

    public String getRobotName() {
        return robot != null ? robot.getRobot_name() : "";
    }

    public String getRsn() {
        return robot != null ? robot.getRsn() : "";
    }

    public long getBindTime() {
        return robot != null ? robot.getBind_time() : 0L;
    }

    public String getFid() {
        return robot != null ? robot.getFid() : "";
    }
}
