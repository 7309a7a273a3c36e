/*
 * Carries login identifiers and a token, built once through Builder and passed between Android
 * components as a Parcelable. Builder methods each store one string and return the builder for
 * chaining, and build copies all six values into a new bean that has no setters afterward.
 * Parceling writes the six strings in a fixed order that the Parcel constructor reads back the
 * same way, and PlatformLoginBeanCreator rebuilds beans through that constructor.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformLoginBean implements Parcelable {

    private String skill_id;//技能的id
    private String platform_id;
    private String client_id;
    private String device_id;//终端唯一标识
    private String access_token;
    private String source_flag = "0";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field when unparceling; it delegates to
     * PlatformLoginBeanCreator.
     */
    public static final Creator<PlatformLoginBean> CREATOR = new PlatformLoginBeanCreator();

    /**
     * Reads in exactly the order writeToParcel writes: skill, platform, client, device, token,
     * source flag; reordering either side shifts every later field.
     */
    protected PlatformLoginBean(Parcel in) {
        this.skill_id = in.readString();
        this.platform_id = in.readString();
        this.client_id = in.readString();
        this.device_id = in.readString();
        this.access_token = in.readString();
        this.source_flag = in.readString();
    }

    /**
     * Copies every builder field, so any value never set on the builder becomes null here.
     */
    private PlatformLoginBean(Builder builder) {
        this.skill_id = builder.skill_id;
        this.platform_id = builder.platform_id;
        this.client_id = builder.client_id;
        this.device_id = builder.device_id;
        this.access_token = builder.access_token;
        this.source_flag = builder.source_flag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAccessToken() {
        return access_token;
    }


    public String getClientId() {
        return client_id;
    }


    public String getDeviceId() {
        return device_id;
    }


    public String getPlatformId() {
        return platform_id;
    }


    public String getSkillId() {
        return skill_id;
    }

    public String getSource_flag() {
        return source_flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.skill_id);
        parcel.writeString(this.platform_id);
        parcel.writeString(this.client_id);
        parcel.writeString(this.device_id);
        parcel.writeString(this.access_token);
        parcel.writeString(this.source_flag);
    }

    /**
     * A builder can be reused; each build call copies its current values into a new bean, and
     * later builder calls do not touch beans already built.
     */
    public final static class Builder{
        private String skill_id;
        private String platform_id;
        private String client_id;
        private String device_id;
        private String access_token;
        private String source_flag;

        public final Builder skillId(String skill_id){
            this.skill_id = skill_id;
            return this;
        }

        public final Builder platformId(String platform_id){
            this.platform_id = platform_id;
            return this;
        }

        public final Builder clientId(String client_id){
            this.client_id = client_id;
            return this;
        }

        public final Builder deviceId(String device_id){
            this.device_id = device_id;
            return this;
        }

        public final Builder accessToken(String access_token) {
            this.access_token = access_token;
            return this;
        }

        public final Builder sourceFlag(String source_flag) {
            this.source_flag = source_flag;
            return this;
        }

        public final PlatformLoginBean build() {
            return new PlatformLoginBean(this);
        }
    }

}
