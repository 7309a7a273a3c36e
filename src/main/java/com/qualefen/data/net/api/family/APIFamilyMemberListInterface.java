/*
 * Lists the members of family c_fid, with role_filter narrowing the roles, and returns an untyped
 * ProtocolBean; APIGetFamilyMemberList fixes that filter in its path instead.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIFamilyMemberListInterface {

    @GET("capi/v1/client/family/user/list")
    Call<ProtocolBean> repo(@Query("c_fid") String c_fid,
                            @Query("role_filter") String role_filter,
                            @Query("uid") String uid,
                            @Query("token") String token);
}
