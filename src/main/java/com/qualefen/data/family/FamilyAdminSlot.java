/*
 * Reports whether the user administers a family, plus that family's id, its robot count and the
 * admin member, all read from JSON through the SerializedName keys.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.qualefen.data.entity.FamilyMember;
import com.google.gson.annotations.SerializedName;

@Keep
public class FamilyAdminSlot {

    public static final String FAMILY_ADMIN = "1";
    @SerializedName("is_family_admin")
    private String isFamilyAdmin;
    @SerializedName("admin_fid")
    private String adminFid;
    @SerializedName("admin_family_robot_count")
    private int adminFamilyRobotCount;
    @SerializedName("admin_user")
    private FamilyMember familyMember;

    public String getAdminFid() {
        return adminFid;
    }

    public int getAdminFamilyRobotCount() {
        return adminFamilyRobotCount;
    }

    /**
     * Compares against FAMILY_ADMIN with TextUtils.equals, so a missing is_family_admin (null)
     * gives false instead of throwing.
     */
    public boolean isAdmin() {
        return TextUtils.equals(FAMILY_ADMIN, isFamilyAdmin);
    }

    public FamilyMember getFamilyMember() {
        return familyMember;
    }
}
