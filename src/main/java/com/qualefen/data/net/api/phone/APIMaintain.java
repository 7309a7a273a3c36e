/*
 * Declares a Retrofit GET that requests a token for the given grant value and returns a
 * ProtocolBean.
 */
package com.qualefen.data.net.api.phone;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIMaintain {

    @GET("/capi/v1/client/service/rc/token")
    Call<ProtocolBean> getToken(
            @Query("grant") String grant
    );

}
