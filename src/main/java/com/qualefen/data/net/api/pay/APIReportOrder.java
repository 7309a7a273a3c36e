/*
 * Declares a Retrofit GET that reports an order with its id, source, fee and content list, all
 * sent as query strings, and returns a ProtocolBean.
 */
package com.qualefen.data.net.api.pay;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIReportOrder {
    @GET("/capi/v1/client/pay/ov/order/add")
    Call<ProtocolBean> addOrder(
            @Query("order_id") String orderId,
            @Query("order_src") String orderSrc,
            @Query("order_fee") String orderFee,
            @Query("order_content_list") String orderContentList
    );
}
