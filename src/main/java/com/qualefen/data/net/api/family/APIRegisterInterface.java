/*
 * Binds bind_mobile with a bind_code, the kind of code that APIRegisterCaptchaInterface's
 * send_bind_code call requests, and sends app_id plus the caller's uid, fid and token as query
 * parameters.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用验证码绑定手机号
 */
public interface APIRegisterInterface {

    @GET("/capi/v1/client/user/mobile/bind")
    Call<ProtocolBean> getRegister(@Query("bind_mobile") String bind_mobile, @Query("bind_code") String bind_code,
                                    @Query("app_id") String app_id, @Query("uid") String uid, @Query("fid") String fid,
                                    @Query("token") String token);

}
