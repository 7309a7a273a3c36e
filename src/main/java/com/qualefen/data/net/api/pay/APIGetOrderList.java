/*
 * Declares a Retrofit GET for the successful-order list, filtered by c_fid and parsed into a
 * ProtocolBean.
 */
package com.qualefen.data.net.api.pay;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取订单列表
 */
public interface APIGetOrderList {

    @GET("/capi/v1/client/pay/ov/order/success/list")
    Call<ProtocolBean> getOrderList(
            @Query("c_fid") String c_fid

    );

}
