/*
 * Lists robot entries with two integer flags, is_family_in and is_robot_in, both of which read as
 * 0 when absent from the JSON.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class FamilyRobotListSlot {

    private List<FamilyRobotSlot> robot_list;
    private int is_family_in;
    private int is_robot_in;

    public List<FamilyRobotSlot> getRobot_list() {
        return robot_list;
    }

    public int getIs_family_in() {
        return is_family_in;
    }

    public int getIs_robot_in() {
        return is_robot_in;
    }

}
