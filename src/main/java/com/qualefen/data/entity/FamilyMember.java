/*
 * Holds one family member's profile and permission flags as Gson fills them from the JSON keys
 * given in @SerializedName, and carries them between Android components as a Parcelable. Most
 * flags are strings compared with TextUtils.equals against the constants, so a null or unexpected
 * value reads as false instead of throwing. The switch methods flip a flag between its two
 * constants. writeToParcel and the Parcel constructor must keep the same field order for an
 * instance to come back intact.
 */
package com.qualefen.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public class FamilyMember implements Parcelable {

    /**
     * Gender codes checked by isBoy; gender stays a string, so any other value, such as "3", is
     * simply not male.
     */
    public static final String MALE = "1";
    public static final String FEMALE = "2";

    /**
     * Used for adminId in isAdmin and for the aclPadm flag, and also compared against roleId in
     * isChild.
     */
    public static final String ADMIN_YES = "1";
    public static final String ADMIN_NO = "0";

    /**
     * Values of aclRvms; canMonitor accepts only the granted value, and switchMonitorPermission
     * writes one of these two.
     */
    public static final String VIDEO_MONITOR_GRANTED = "1";
    public static final String VIDEO_MONITOR_DENY = "0";

    private String uid;
    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("full_name")
    private String fullName;
    private String gender;
    private String mobile;
    private String birthday;
    private String email;
    @SerializedName("pet_name")
    private String petName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("admin_id")
    private String adminId;
    @SerializedName("admin_name")
    private String adminName;
    /**
     * Public as well as having a getter and setter, so callers can change it directly without
     * going through switchMonitorPermission.
     */
    @SerializedName("acl_rvms")
    public String aclRvms;

// 是否有访问机器人设置的权限
    @SerializedName("acl_padm")
    private String aclPadm;

    /**
     * 是否已绑定腾讯QQ
     * 1:已绑定
     */
    @SerializedName("xiaowei_bind_status")
    private int isQQLogined;
    @SerializedName("admin_fid")
    private String adminFid;

    @SerializedName("add_time")
    private long addTime;

    /**
     * Gives Gson and callers an empty instance; every field starts as null or 0.
     */
    public FamilyMember() {

    }

    /**
     * Fills only the identity, role and monitor fields and leaves the rest null or 0, so isAdmin,
     * hasAccessToRobotSettings and isQQLogined return false for such an instance.
     */
    public FamilyMember(String uid, String nickName, String roleId, String roleName, String aclRvms) {
        this.uid = uid;
        this.nickName = nickName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.aclRvms = aclRvms;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() { return fullName;}

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getPetName() {
        return petName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAclRvms() {
        return aclRvms;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setFullName(String fullName) {this.fullName = fullName;}
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAclRvms(String aclRvms) {
        this.aclRvms = aclRvms;
    }

    public String getAdminFid() {
        return adminFid;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isAdmin() {
        // TextUtils.equals returns false when only one side is null, so a member with no adminId
        // is not an admin.
        return TextUtils.equals(adminId, ADMIN_YES);
    }

    public boolean canMonitor() {
        // Only an exact "1" counts; null, "0" or any other text means no monitor permission.
        return TextUtils.equals(VIDEO_MONITOR_GRANTED, aclRvms);
    }

    public void switchMonitorPermission() {
        // "1" becomes "0", and any other value, including null, becomes "1"; for example null
        // turns into "1", and a second call turns it into "0".
        aclRvms = canMonitor() ? VIDEO_MONITOR_DENY : VIDEO_MONITOR_GRANTED;
    }

    // 是否有访问机器人设置的权限
    public boolean hasAccessToRobotSettings() {
        // The aclPadm flag uses the same "1"/"0" codes as adminId, so it is checked against
        // ADMIN_YES.
        return TextUtils.equals(aclPadm, ADMIN_YES);
    }

    public void switchSettingPermission() {
        // "1" becomes ADMIN_NO and anything else, including null, becomes ADMIN_YES, in the same
        // way as switchMonitorPermission.
        aclPadm = hasAccessToRobotSettings() ? ADMIN_NO : ADMIN_YES;
    }

    public boolean isQQLogined() {
        // Any stored value other than 1, such as 0 or 2, reads as not bound.
        return isQQLogined == 1;
    }

    public void setQQLogined(boolean qqLogined) {
        // Stores only 1 or 0, so a later isQQLogined call matches the boolean passed in.
        isQQLogined = qqLogined ? 1 : 0;
    }

    public boolean isChild() {
        // True when roleId is the string "1", the same value as ADMIN_YES.
        return TextUtils.equals(ADMIN_YES, roleId);
    }

    public boolean isBoy() {
        // Female, null and unknown gender codes all return false.
        return TextUtils.equals(MALE, gender);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * sizes the array and leaves every slot null.
     */
    public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
        @Override
        public FamilyMember createFromParcel(Parcel source) {
            return new FamilyMember(source);
        }

        @Override
        public FamilyMember[] newArray(int size) {
            return new FamilyMember[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 18 values in a fixed order that the Parcel constructor reads back one for one. A
        // new field must go into both methods at the same position, or every later field is read
        // from the wrong slot.
        dest.writeString(this.uid);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.fullName);
        dest.writeString(this.gender);
        dest.writeString(this.mobile);
        dest.writeString(this.birthday);
        dest.writeString(this.email);
        dest.writeString(this.petName);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.adminId);
        dest.writeString(this.adminName);
        dest.writeString(this.aclRvms);
        dest.writeString(this.aclPadm);
        dest.writeInt(this.isQQLogined);
        dest.writeString(this.adminFid);
        dest.writeLong(this.addTime);
    }

    /**
     * Mirrors writeToParcel: readInt for isQQLogined and readLong for addTime must sit at the same
     * positions as the matching writes.
     */
    protected FamilyMember(Parcel in) {
        this.uid = in.readString();
        this.avatarUrl = in.readString();
        this.nickName = in.readString();
        this.fullName = in.readString();
        this.gender = in.readString();
        this.mobile = in.readString();
        this.birthday = in.readString();
        this.email = in.readString();
        this.petName = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.adminId = in.readString();
        this.adminName = in.readString();
        this.aclRvms = in.readString();
        this.aclPadm = in.readString();
        this.isQQLogined = in.readInt();
        this.adminFid = in.readString();
        this.addTime = in.readLong();
    }
}
