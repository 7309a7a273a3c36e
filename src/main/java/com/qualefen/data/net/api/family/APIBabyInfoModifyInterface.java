/*
 * Updates a child's profile with a POST whose fid, c_uid, token and child values all go in the URL
 * query, not the body.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIBabyInfoModifyInterface {

    @POST("capi/v1/client/child/profile/modify")
    Call<ProtocolBean> babyInfoModif(@Query("fid") String fid, @Query("c_uid")String c_uid, @Query("token")String token, @Query("child")String child);
}
