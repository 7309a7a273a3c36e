/*
 * Retrofit GET to vapi/v1/conf/connect with token and call_id as query parameters, returning a
 * ProtocolBean call.
 */
package com.qualefen.videocall.lib.data.api;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfConnectApi {
    @GET("vapi/v1/conf/connect")
    Call<ProtocolBean> connect(@Query("token") String token, @Query("call_id") String callId);
}
