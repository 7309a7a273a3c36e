/*
 * Calls the account destroy endpoint by token. The second call targets an absolute URL, so
 * Retrofit sends it to that host instead of the base URL.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APILogoutAccountInterface {

    /**
     * 注销帐号
     */
    @GET("/capi/v1/client/user/destroy")
    Call<ProtocolBean> logoutAccount(@Query("token") String token);

    /**
     * 删除帐号资料
     */
    @GET("https://content.example/api/users/un_register")
    Call<ProtocolBean> deleteUserInformation(@Query("token") String token);

}
