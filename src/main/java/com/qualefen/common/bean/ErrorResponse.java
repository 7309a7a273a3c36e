/*
 * Carries an error code and a message, which start as -1 and an empty string, and parcels them as
 * an int followed by a string.
 */
package com.qualefen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ErrorResponse implements Parcelable{

    public ErrorResponse() {
    }

    private int ret = -1;

    private String msg = "";

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString(){
        // Joins label, code, label and message with tabs: ret 404 and msg "none" give the code
        // label, a tab, 404, a tab, the message label, a tab, then none.
        return "错误code\t"+this.ret +"\t错误信息\t"+ this.msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.msg);
    }

    protected ErrorResponse(Parcel in) {
        this.ret = in.readInt();
        // msg can come back null here if null was set and written, even though it starts as an
        // empty string.
        this.msg = in.readString();
    }

    public static final Creator<ErrorResponse> CREATOR = new Creator<ErrorResponse>() {
        @Override
        public ErrorResponse createFromParcel(Parcel source) {
            return new ErrorResponse(source);
        }

        @Override
        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };
}
