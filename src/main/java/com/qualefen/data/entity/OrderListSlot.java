/*
 * Holds the order_list items, each wrapping one OrderSlot under the key order.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class OrderListSlot {
      /**
       * Package-private, but reached through the getter and setter; Gson fills it by reflection
       * whatever its access level.
       */
      @SerializedName("order_list")
      List<OrderSlotWrapper> orderSlotList;

    public List<OrderSlotWrapper> getOrderSlotList() {
        return orderSlotList;
    }

    public void setOrderSlotList(List<OrderSlotWrapper> orderSlotList) {
        this.orderSlotList = orderSlotList;
    }

    @Keep
    public class OrderSlotWrapper {
        @SerializedName("order")
        public OrderSlot mOrderSlot;

    }
}
