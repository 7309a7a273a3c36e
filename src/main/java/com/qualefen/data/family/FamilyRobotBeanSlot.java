/*
 * Top-level wrapper for the family_robot_list key: a list of families, each bundled with its
 * robots in a FamilyRobotBean; the field stays null if the key is absent.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class FamilyRobotBeanSlot {

    @SerializedName("family_robot_list")
    private List<FamilyRobotBean> mFamilyRobotBeanList ;

    public List<FamilyRobotBean> getFamilyRobotBeanList() {
        return mFamilyRobotBeanList;
    }

    public void setFamilyRobotBeanList(List<FamilyRobotBean> mFamilyRobotBeanList) {
        this.mFamilyRobotBeanList = mFamilyRobotBeanList;
    }
}
