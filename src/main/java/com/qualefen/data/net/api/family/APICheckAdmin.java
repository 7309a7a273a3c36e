/*
 * Asks whether the caller is a family admin by form POST; here is_any_family is a string the
 * caller passes, not a value fixed in the path.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APICheckAdmin {

    @FormUrlEncoded
    @POST("capi/v1/client/user/is_family_admin")
    Call<ProtocolBean> repo(@Field("is_any_family")String is_any_family, @Field("fid")String fid,@Field("token")String token);
}
