/*
 * Holds the child_list items, each a RobotChildWrapper whose child is a FamilyMember; the list is
 * null when the key is absent.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RobotChildList {

    @SerializedName("child_list")
    private List<RobotChildWrapper> childList;

    public List<RobotChildWrapper> getChildList() {
        return childList;
    }

    public void setChildList(List<RobotChildWrapper> childList) {
        this.childList = childList;
    }


}
