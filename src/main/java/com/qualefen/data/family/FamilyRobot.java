/*
 * Describes one robot and its binding to a family: uid, fid, rsn, name, avatar, bind time and
 * status, plus the tim_rsn and tim_rdid identifiers. Snake_case fields map straight from JSON,
 * while bind_status and tim_rdid are renamed to camelCase fields through SerializedName.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FamilyRobot {

    private String uid;
    private String fid;
    private String rsn;
    private String robot_name;
    private String avatar_url;
    /**
     * Raw numeric timestamp with no unit conversion here; FamilyRobotSlot reports 0 in its place
     * when the robot is absent.
     */
    private long bind_time;
    @SerializedName("bind_status")
    private int bindStatus;
    //放当前唯一标示的rsn
    private String tim_rsn;
    //设备对应的腾讯FID
    @SerializedName("tim_rdid")
    private String timGroupId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getRsn() {
        return rsn;
    }

    public void setRsn(String rsn) {
        this.rsn = rsn;
    }

    public String getRobot_name() {
        return robot_name;
    }

    public void setRobot_name(String robot_name) {
        this.robot_name = robot_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public long getBind_time() {
        return bind_time;
    }

    public String getTim_rsn() {
        return tim_rsn;
    }

    public void setTim_rsn(String tim_rsn) {
        this.tim_rsn = tim_rsn;
    }

    public void setBind_time(long bind_time) {
        this.bind_time = bind_time;
    }

    /**
     * Only status 1 counts as bound; 0, a missing field (Gson leaves the int at 0) or any other
     * value gives false.
     */
    public boolean isBind(){
        return bindStatus == 1;
    }

    public String getTimGroupId() {
        return timGroupId;
    }

    public void setTimGroupId(String timGroupId) {
        this.timGroupId = timGroupId;
    }
}
