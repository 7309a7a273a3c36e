/*
 * Fetches the profile of member c_uid through a form POST that also sends the caller's uid, fid
 * and token.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIAccountInfo {

    @FormUrlEncoded
    @POST("capi/v1/client/user/profile")
    Call<ProtocolBean> repo(@Field("c_uid")String c_uid,@Field("fid")String fid, @Field("uid")String uid,@Field("token")String token);
}
