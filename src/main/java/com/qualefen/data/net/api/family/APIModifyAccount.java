/*
 * Edits member c_uid's profile by form-posting a user string with fid and token;
 * UserService.modifyUserInfo uses the same path.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIModifyAccount {

    @FormUrlEncoded
    @POST("capi/v1/client/user/profile/modify")
    Call<ProtocolBean> repo(@Field("c_uid") String c_uid,@Field("user") String user, @Field("fid") String fid
    , @Field("token") String token);
}
