/*
 * Carries order data between Android components through a Parcel: the protected constructor reads
 * back the seven fields in the same sequence that writeToParcel writes them. The platform reaches
 * that constructor through CREATOR.
 */
package com.sdk.orion.lib.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrionOrderBean implements Parcelable {
    private String detail;
    private String payAccessToken;
    private String payClientId;
    private String payOrderNo;
    private ArrayList<String> pictures;
    private String subSubject;
    private String subject;


    /**
     * Reads must match the write order in writeToParcel one for one. If two reads were swapped,
     * values would land in the wrong fields with no error.
     */
    protected OrionOrderBean(Parcel in) {
        detail = in.readString();
        payAccessToken = in.readString();
        payClientId = in.readString();
        payOrderNo = in.readString();
        pictures = in.createStringArrayList();
        subSubject = in.readString();
        subject = in.readString();
    }

    /**
     * The platform uses this factory to rebuild single beans and typed arrays from a Parcel.
     */
    public static final Creator<OrionOrderBean> CREATOR = new Creator<OrionOrderBean>() {
        @Override
        public OrionOrderBean createFromParcel(Parcel in) {
            return new OrionOrderBean(in);
        }

        @Override
        public OrionOrderBean[] newArray(int size) {
            return new OrionOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detail);
        dest.writeString(payAccessToken);
        dest.writeString(payClientId);
        dest.writeString(payOrderNo);
        dest.writeStringList(pictures);
        dest.writeString(subSubject);
        dest.writeString(subject);
    }
}
