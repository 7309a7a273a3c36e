/*
 * Carries one face record as public fields (ids, names, gender, a distance, a screen position and
 * a track id) that can be sent between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must keep exactly the same order: three floats, one int, then five strings.
 * Reordering or adding a field on one side only shifts every later value read back.
 */
package com.qualefen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class FaceInfo implements Parcelable {
    public String uid;
    public String roldId;
    public String roleName;
    public String nickName;
    public String gender;
    public float distance;
    public float screenX;
    public float screenY;
    public int trackId;

    public FaceInfo() {
        super();
    }

    protected FaceInfo(Parcel in) {
        distance = in.readFloat();
        screenX = in.readFloat();
        screenY = in.readFloat();
        trackId = in.readInt();
        uid = in.readString();
        roldId = in.readString();
        roleName = in.readString();
        nickName = in.readString();
        gender = in.readString();
    }

    /**
     * Lets the platform rebuild single instances, and arrays of them, from a Parcel through the
     * protected constructor.
     */
    public static final Creator<FaceInfo> CREATOR = new Creator<FaceInfo>() {
        @Override
        public FaceInfo createFromParcel(Parcel in) {
            return new FaceInfo(in);
        }

        @Override
        public FaceInfo[] newArray(int size) {
            return new FaceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeFloat(screenX);
        dest.writeFloat(screenY);
        dest.writeInt(trackId);
        dest.writeString(uid);
        dest.writeString(roldId);
        dest.writeString(roleName);
        dest.writeString(nickName);
        dest.writeString(gender);
    }
}
