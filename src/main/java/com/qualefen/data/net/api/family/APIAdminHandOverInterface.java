/*
 * Hands the family admin role to member c_uid by form POST; unlike UserService.transferAdmin, fid,
 * uid and token go in the body.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIAdminHandOverInterface {

    @FormUrlEncoded
    @POST("capi/v1/client/user/admin_handover")
    Call<ProtocolBean> repo(@Field("c_uid")String c_uid, @Field("fid")String fid, @Field("uid")String uid,@Field("token")String token);
}
