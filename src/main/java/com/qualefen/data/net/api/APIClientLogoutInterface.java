/*
 * Declares the Retrofit call that logs a client user out, sending uid, fid and token as GET query
 * parameters.
 */
package com.qualefen.data.net.api;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIClientLogoutInterface {
    @GET("/capi/v1/client/user/auth/logout")
    Call<ProtocolBean> logout(@Query("uid") String uid, @Query("fid") String fid, @Query("token") String token);
}
