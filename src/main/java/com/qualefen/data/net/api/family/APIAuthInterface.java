/*
 * Sends a third-party authorization code and its type as GET query parameters and returns the raw
 * ProtocolBean.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIAuthInterface {

    @GET("capi/v1/client/user/auth/3part_auth")
    Call<ProtocolBean> repo(@Query("auth_type")String auth_type,@Query("auth_code") String auth_code);
}
