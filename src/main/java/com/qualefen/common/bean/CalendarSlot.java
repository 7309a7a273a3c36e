/*
 * Holds one calendar item as Gson maps it from JSON, with type, timing, display and weekday
 * fields, and copies it to and from a Parcel field by field. The constructor that takes a Parcel
 * must read the same types in the same order that writeToParcel writes them. The fourteen writes
 * and reads line up one to one, so a new field has to be added at the same position on both sides.
 */
package com.qualefen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CalendarSlot implements Parcelable {
    public CalendarSlot() {
    }

    @SerializedName("ical_id")
    public String icalId;
    /**
     * A plain int, so a JSON item without ical_type keeps the value 0, which matches neither
     * TYPA_CLOCK nor TYPA_LESSON.
     */
    @SerializedName("ical_type")
    public int icalType;
    @SerializedName("remind_type")
    public String remindType;
    @SerializedName("ical_seq")
    public String icalSeq;
    @SerializedName("daytime")
    public String daytime;
    @SerializedName("title")
    public String title;
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("duration")
    public long duration;
    @SerializedName("bg_color")
    public String bgColor;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("cid")
    public String cid;
    @SerializedName("complete_pct")
    public String completePct;
    @SerializedName("wday_list")
    public List<Integer> wdayList;
    @SerializedName("is_alone")
    public String isAlone;

    //是否是闹钟
    public static final int TYPA_CLOCK = 1;
    //是否是课程
    public static final int TYPA_LESSON = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icalId);
        dest.writeInt(this.icalType);
        dest.writeString(this.remindType);
        dest.writeString(this.icalSeq);
        dest.writeString(this.daytime);
        dest.writeString(this.title);
        dest.writeInt(this.startTime);
        dest.writeLong(this.duration);
        dest.writeString(this.bgColor);
        dest.writeString(this.iconUrl);
        dest.writeString(this.cid);
        dest.writeString(this.completePct);
        // writeList writes -1 for a null list, and the reader below then fills a fresh ArrayList
        // with nothing, so a null wdayList comes back as an empty list rather than null.
        dest.writeList(this.wdayList);
        dest.writeString(this.isAlone);
    }

    protected CalendarSlot(Parcel in) {
        this.icalId = in.readString();
        this.icalType = in.readInt();
        this.remindType = in.readString();
        this.icalSeq = in.readString();
        this.daytime = in.readString();
        this.title = in.readString();
        this.startTime = in.readInt();
        this.duration = in.readLong();
        this.bgColor = in.readString();
        this.iconUrl = in.readString();
        this.cid = in.readString();
        this.completePct = in.readString();
        this.wdayList = new ArrayList<Integer>();
        // Integer's class loader is enough here because writeList stored boxed integers.
        in.readList(this.wdayList, Integer.class.getClassLoader());
        this.isAlone = in.readString();
    }

    public static final Parcelable.Creator<CalendarSlot> CREATOR = new Parcelable.Creator<CalendarSlot>() {
        @Override
        public CalendarSlot createFromParcel(Parcel source) {
            return new CalendarSlot(source);
        }

        @Override
        public CalendarSlot[] newArray(int size) {
            return new CalendarSlot[size];
        }
    };
}
