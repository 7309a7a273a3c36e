/*
 * Asks the server to send a bind code to bind_mobile, passing app_id and the caller's uid, fid and
 * token as query parameters.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIRegisterCaptchaInterface {

    @GET("/capi/v1/client/user/mobile/send_bind_code")
    Call<ProtocolBean> getCaptcha(@Query("bind_mobile") String bind_mobile, @Query("app_id") String app_id,
                                  @Query("uid") String uid, @Query("fid") String fid, @Query("token") String token);
}
