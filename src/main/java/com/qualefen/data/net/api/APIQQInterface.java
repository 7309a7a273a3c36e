/*
 * Binds a QQ login to the current user by sending the QQ access token, its expiry, openid and
 * unionid as GET query parameters.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIQQInterface {
    @GET("/capi/v1/client/user/qq/bind")
    Call<Resp> postQQInfo(@Query("qq_access_token") String qq_access_token,
                                @Query("qq_expires_in") String qq_expires_in,
                                @Query("qq_openid") String qq_openid,
                                @Query("qq_unionid") String qq_unionid);
}
