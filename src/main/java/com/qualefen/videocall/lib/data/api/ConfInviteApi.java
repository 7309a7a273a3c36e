/*
 * Retrofit GET to vapi/v1/conf/invite that names the callee in called_uid, alongside the token,
 * call_id and invite_type query parameters, returning a ProtocolBean call.
 */
package com.qualefen.videocall.lib.data.api;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfInviteApi {
    @GET("vapi/v1/conf/invite")
    Call<ProtocolBean> invite(@Query("token") String token, @Query("called_uid") String calledUid, @Query("call_id") String callId, @Query("invite_type") String inviteType);
}
