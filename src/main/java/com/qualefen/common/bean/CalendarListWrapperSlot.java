/*
 * Models a nested calendar payload: a top-level list of per-day entries, each holding a daytime
 * string and a list of CalendarWrapperSlot items that each wrap a CalendarSlot. Gson fills the
 * public fields by their serialized names. Each level implements Parcelable, so the whole tree can
 * be written to a Parcel and rebuilt, with each parent handing its children to the children's own
 * CREATOR.
 */
package com.qualefen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class CalendarListWrapperSlot implements Parcelable{

    @SerializedName("day_ical_list")
    public List<CalendarListSlot> mCalendarListWrapperSlots;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size first, or -1 for a null list, and createTypedArrayList in
        // the Parcel constructor reads that back, so a null list is still null after the round
        // trip.
        dest.writeTypedList(this.mCalendarListWrapperSlots);
    }

    public CalendarListWrapperSlot() {
    }

    protected CalendarListWrapperSlot(Parcel in) {
        this.mCalendarListWrapperSlots = in.createTypedArrayList(CalendarListSlot.CREATOR);
    }

    public static final Parcelable.Creator<CalendarListWrapperSlot> CREATOR = new Parcelable.Creator<CalendarListWrapperSlot>() {
        @Override
        public CalendarListWrapperSlot createFromParcel(Parcel source) {
            return new CalendarListWrapperSlot(source);
        }

        @Override
        public CalendarListWrapperSlot[] newArray(int size) {
            return new CalendarListWrapperSlot[size];
        }
    };



    @Keep
    public static class CalendarListSlot implements Parcelable{
        public CalendarListSlot() {
        }

        @SerializedName("daytime")
        public String daytime;

        @SerializedName("ical_list")
        public List<CalendarWrapperSlot> mCalendarWrapperSlots;


        /**
         * Reads in the same order writeToParcel writes, the list first and then daytime; if either
         * side changed its order alone, the stream would be misread.
         */
        protected CalendarListSlot(Parcel in) {
            this.mCalendarWrapperSlots = in.createTypedArrayList(CalendarWrapperSlot.CREATOR);
            this.daytime = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.mCalendarWrapperSlots);
            dest.writeString(this.daytime);
        }

        public static final Parcelable.Creator<CalendarListSlot> CREATOR = new Parcelable.Creator<CalendarListSlot>() {
            @Override
            public CalendarListSlot createFromParcel(Parcel source) {
                return new CalendarListSlot(source);
            }

            @Override
            public CalendarListSlot[] newArray(int size) {
                return new CalendarListSlot[size];
            }
        };
    }

}
