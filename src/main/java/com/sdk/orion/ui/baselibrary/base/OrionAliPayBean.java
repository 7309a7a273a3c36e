/*
 * Parcelable holder of three strings and a push flag, built through its Builder and passed between
 * components in a Parcel. writeToParcel and the Parcel constructor must keep the same order, with
 * the token, trade number and client id first and the flag last as a byte, or values land in the
 * wrong fields.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：购买Alipay的数据实体类
 */
public class OrionAliPayBean implements Parcelable {
    private String pay_access_token;
    private String out_trade_no;
    private String pay_client_id;
    private boolean isPush;

    public String getPay_access_token() {
        return pay_access_token;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay_client_id() {
        return pay_client_id;
    }

    public boolean getPush_start() {
        return isPush;
    }

    protected OrionAliPayBean(Parcel in) {
        pay_access_token = in.readString();
        out_trade_no = in.readString();
        pay_client_id = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        isPush = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_access_token);
        dest.writeString(out_trade_no);
        dest.writeString(pay_client_id);
        dest.writeByte((byte) (isPush ? 1 : 0));
    }

    /**
     * Android finds this field by the name CREATOR when it reads a parcel, so it is needed even
     * though nothing here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Creator<OrionAliPayBean> CREATOR = new Creator<OrionAliPayBean>() {
        @Override
        public OrionAliPayBean createFromParcel(Parcel in) {
            return new OrionAliPayBean(in);
        }

        @Override
        public OrionAliPayBean[] newArray(int size) {
            return new OrionAliPayBean[size];
        }
    };

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Fields start as null and false, and build copies them as set with no checks, so an unset
     * string stays null.
     */
    public static final class Builder {
        private String pay_access_token;
        private String out_trade_no;
        private String pay_client_id;
        private boolean isPush;

        public Builder pay_access_token(String val) {
            pay_access_token = val;
            return this;
        }

        public Builder out_trade_no(String val) {
            out_trade_no = val;
            return this;
        }

        public Builder pay_client_id(String val) {
            pay_client_id = val;
            return this;
        }

        public Builder isPush(boolean val) {
            isPush = val;
            return this;
        }

        public OrionAliPayBean build() {
            return new OrionAliPayBean(this);
        }
    }

    /**
     * Private, so new instances come only from the Builder or from a Parcel.
     */
    private OrionAliPayBean(Builder builder) {
        pay_access_token = builder.pay_access_token;
        out_trade_no = builder.out_trade_no;
        pay_client_id = builder.pay_client_id;
        isPush = builder.isPush;
    }
}
