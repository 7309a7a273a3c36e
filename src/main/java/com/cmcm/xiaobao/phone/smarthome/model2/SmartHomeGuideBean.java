/*
 * Holds the texts, resource, package name, image url and resource type of one guide item in public
 * fields, and passes them through a Parcel. resource_type is compared with TYPE_IMG and TYPE_VIDEO
 * by the two checks, and any other value makes both return false.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class SmartHomeGuideBean implements Parcelable {

    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;
    public String title;
    public String body_text;
    public String button_text;
    public String resource;
    public String package_name;
    public int resource_type;
    public String img_url;

    public boolean isVideoType() {
        return resource_type == TYPE_VIDEO;
    }

    public boolean isImgType() {
        return resource_type == TYPE_IMG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings and one int go out in this order; the Parcel constructor must call readInt
        // at the same sixth position, or resource_type and the strings around it are misread.
        dest.writeString(this.title);
        dest.writeString(this.body_text);
        dest.writeString(this.button_text);
        dest.writeString(this.resource);
        dest.writeString(this.package_name);
        dest.writeInt(this.resource_type);
        dest.writeString(this.img_url);
    }

    public SmartHomeGuideBean() {
    }

    protected SmartHomeGuideBean(Parcel in) {
        this.title = in.readString();
        this.body_text = in.readString();
        this.button_text = in.readString();
        this.resource = in.readString();
        this.package_name = in.readString();
        this.resource_type = in.readInt();
        this.img_url = in.readString();
    }

    public static final Creator<SmartHomeGuideBean> CREATOR = new Creator<SmartHomeGuideBean>() {
        @Override
        public SmartHomeGuideBean createFromParcel(Parcel source) {
            return new SmartHomeGuideBean(source);
        }

        @Override
        public SmartHomeGuideBean[] newArray(int size) {
            return new SmartHomeGuideBean[size];
        }
    };
}
