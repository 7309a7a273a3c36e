/*
 * Groups one family with its robot entries, read from the family and robot_list keys, and adds an
 * isCurrentRobot flag that has its own setter.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class FamilyRobotBean {

    @SerializedName("family")
    private FamilyBean mFamilyBean;
    @SerializedName("robot_list")
    private List<FamilyRobotSlot> mFamilyRobotSlotList;
    /**
     * Not annotated, so Gson fills it only from a JSON key named exactly isCurrentRobot; otherwise
     * it stays false until setCurrentRobot changes it.
     */
    private boolean isCurrentRobot;

    public FamilyBean getFamilyBean() {
        return mFamilyBean;
    }

    public void setFamilyBean(FamilyBean mFamilyBean) {
        this.mFamilyBean = mFamilyBean;
    }

    public List<FamilyRobotSlot> getFamilyRobotSlotList() {
        return mFamilyRobotSlotList;
    }

    public void setFamilyRobotSlotList(List<FamilyRobotSlot> mFamilyRobotSlotList) {
        this.mFamilyRobotSlotList = mFamilyRobotSlotList;
    }

    public boolean isCurrentRobot() {
        return isCurrentRobot;
    }

    public void setCurrentRobot(boolean currentRobot) {
        isCurrentRobot = currentRobot;
    }
}
