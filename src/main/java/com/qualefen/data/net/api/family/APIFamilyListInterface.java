/*
 * Lists the caller's families with a GET carrying uid, fid and token; the reply stays an untyped
 * ProtocolBean.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIFamilyListInterface {

    @GET("capi/v1/client/family/list")
    Call<ProtocolBean> repo(@Query("uid") String uid,@Query("fid") String fid,@Query("token") String token);
}
