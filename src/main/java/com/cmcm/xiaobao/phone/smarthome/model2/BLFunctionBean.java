/*
 * Describes one function entry with a function string, an id and a name, and can be passed between
 * Android components as a Parcelable. The getters for function and name turn a null or empty value
 * into "" and store it back, while the id is returned as is. Parcelling writes and reads the three
 * strings in one fixed order.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class BLFunctionBean implements Parcelable {

    private String function;//功能
    private String id;//id
    private String name;

    /**
     * Both null and "" become "" and replace the field, so a writeToParcel made after this call
     * sends "" instead of null.
     */
    public String getFunction() {
        if (TextUtils.isEmpty(function)) {
            function = "";
        }
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order function, id, name must match the reads in the Parcel constructor, since a
        // Parcel carries no field names; changing one side alone shifts every value.
        dest.writeString(this.function);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public BLFunctionBean() {
    }

    protected BLFunctionBean(Parcel in) {
        this.function = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<BLFunctionBean> CREATOR = new Creator<BLFunctionBean>() {
        @Override
        public BLFunctionBean createFromParcel(Parcel source) {
            return new BLFunctionBean(source);
        }

        @Override
        public BLFunctionBean[] newArray(int size) {
            return new BLFunctionBean[size];
        }
    };
}
