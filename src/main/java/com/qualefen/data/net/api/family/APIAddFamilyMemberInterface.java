/*
 * Adds a member to a family by form-posting the new member as one user string, with the caller's
 * uid, fid and token.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIAddFamilyMemberInterface {

    @FormUrlEncoded
    @POST("capi/v1/client/family/user/add")
    Call<ProtocolBean> repo(@Field("user") String user, @Field("uid") String uid, @Field("fid") String fid, @Field("token") String token);
}
