/*
 * Wraps one FamilyMember read from the key child, because the field has no @SerializedName.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

@Keep
public class RobotChildWrapper {
    private FamilyMember child;

    public FamilyMember getChild() {
        return child;
    }

    public void setChild(FamilyMember child) {
        this.child = child;
    }
}
