/*
 * Declares a parameterless Retrofit GET that checks for an upgrade, with the reply parsed into a
 * ProtocolBean.
 */
package com.qualefen.data.net.api.phone;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIUpgrade {
    @GET("/capi/v1/client/upgrade/check")
    Call<ProtocolBean> checkUpgrade();

}
