/*
 * GETs the URL passed in, which @Url puts in place of a fixed path.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIBindCodeInterface {
    @GET
    Call<ProtocolBean> repo(@Url String bindCode);
}
