/*
 * Wraps a single CalendarSlot under the JSON key ical and parcels it by handing it to
 * CalendarSlot's own writeToParcel and CREATOR.
 */
package com.qualefen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CalendarWrapperSlot implements Parcelable{
    public CalendarWrapperSlot() {
    }

    @SerializedName("ical")
    public CalendarSlot calendarSlot;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, and readParcelable uses that name
        // with CalendarSlot's class loader to find the CREATOR; a null slot is written as a null
        // name and read back as null.
        dest.writeParcelable(this.calendarSlot, flags);
    }

    protected CalendarWrapperSlot(Parcel in) {
        this.calendarSlot = in.readParcelable(CalendarSlot.class.getClassLoader());
    }


    public static final Parcelable.Creator<CalendarWrapperSlot> CREATOR = new Parcelable.Creator<CalendarWrapperSlot>() {
        @Override
        public CalendarWrapperSlot createFromParcel(Parcel source) {
            return new CalendarWrapperSlot(source);
        }

        @Override
        public CalendarWrapperSlot[] newArray(int size) {
            return new CalendarWrapperSlot[size];
        }
    };

}
