/*
 * Retrofit GET to vapi/v1/conf/disconnect with token, call_id and a reason as query parameters,
 * returning a ProtocolBean call.
 */
package com.qualefen.videocall.lib.data.api;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfDisconnectApi {
    @GET("vapi/v1/conf/disconnect")
    Call<ProtocolBean> disconnect(@Query("token") String token, @Query("call_id") String callId, @Query("reason") String reason);
}
