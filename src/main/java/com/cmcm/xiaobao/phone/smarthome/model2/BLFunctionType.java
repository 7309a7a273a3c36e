/*
 * Holds four strings, function, name, text and img, with plain getters and setters, and moves them
 * through a Parcel. Unlike the getters in BLFunctionBean, these return null when a field was never
 * set.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class BLFunctionType implements Parcelable{

    private String function;
    private String name;
    private String text;
    private String img;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order function, name, text, img; the Parcel constructor must read in that
        // same order, because values are matched by position only.
        dest.writeString(this.function);
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeString(this.img);
    }

    public BLFunctionType() {
    }

    /**
     * Called by CREATOR; a null string written by writeToParcel is read back as null.
     */
    protected BLFunctionType(Parcel in) {
        this.function = in.readString();
        this.name = in.readString();
        this.text = in.readString();
        this.img = in.readString();
    }

    public static final Parcelable.Creator<BLFunctionType> CREATOR = new Parcelable.Creator<BLFunctionType>() {
        @Override
        public BLFunctionType createFromParcel(Parcel source) {
            return new BLFunctionType(source);
        }

        @Override
        public BLFunctionType[] newArray(int size) {
            return new BLFunctionType[size];
        }
    };
}
