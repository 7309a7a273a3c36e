package com.qualefen.robotkidmobile.entry;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of a pay_ov_order push: which order it is and whether it was paid.
 */
public class MsgOrderSlot {

    @SerializedName("order_id")
    private String orderId;

    /**
     * "1" when the order was paid.
     */
    @SerializedName("status")
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return "1".equals(status);
    }
}
