/*
 * Retrofit GET to vapi/v1/conf/answer sending token and call_id as query parameters; the reply is
 * parsed as a ProtocolBean.
 */
package com.qualefen.videocall.lib.data.api;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfAnswerApi {
    @GET("vapi/v1/conf/answer")
    Call<ProtocolBean> answer(@Query("token") String token, @Query("call_id") String callId);
}
