package com.qualefen.data.family;

import android.support.annotation.Keep;

/**
 * Answer to binding a robot to a family: the family it now belongs to and the result flag ("1"
 * when the robot was bound).
 */
@Keep
public class FamilyBindRobotSlot {

    private FamilyBean family;
    private String result;

    public FamilyBean getFamily() {
        return family;
    }

    public String getResult() {
        return result;
    }
}
