/*
 * Gson model for one order record. Every field, including status and the create and update times,
 * is kept as the raw string from JSON, so any parsing or comparison is left to the caller.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class OrderSlot {

    @SerializedName("skill_id")
    public String skillId;

    @SerializedName("product_no")
    public String productNo;

    @SerializedName("order_no")
    public String orderNo;

    @SerializedName("status")
    public String status;

    @SerializedName("subject")
    public String subject;

    @SerializedName("detail")
    public String detail;

    @SerializedName("client_id")
    public String clientId;

    @SerializedName("create_dt")
    public String createDt;

    @SerializedName("update_dt")
    public String updateDt;

    @SerializedName("remark")
    public String remark;

}
