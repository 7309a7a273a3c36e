/*
 * Parcelable holder of a single URL string, created through its Builder or read back from a
 * Parcel.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：购买QQ音乐的数据实体类
 */
public class QQMusicPayBean implements Parcelable {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    private QQMusicPayBean(Builder builder) {
        payUrl = builder.payUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only payUrl is written, matching the single readString in the Parcel constructor.
        dest.writeString(payUrl);
    }

    @SuppressWarnings("unused")
    public static final Creator<QQMusicPayBean> CREATOR = new Creator<QQMusicPayBean>() {
        @Override
        public QQMusicPayBean createFromParcel(Parcel in) {
            return new QQMusicPayBean(in);
        }

        @Override
        public QQMusicPayBean[] newArray(int size) {
            return new QQMusicPayBean[size];
        }
    };

    protected QQMusicPayBean(Parcel in) {
        payUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder {
        private String payUrl;

        public Builder payUrl(String val) {
            payUrl = val;
            return this;
        }

        public QQMusicPayBean build() {
            // A builder whose payUrl is never set produces a bean with a null URL.
            return new QQMusicPayBean(this);
        }
    }

}
