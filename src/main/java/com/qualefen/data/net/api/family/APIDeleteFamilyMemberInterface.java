/*
 * Removes member c_uid from family c_fid with a GET that also carries the caller's uid and token,
 * but no fid.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIDeleteFamilyMemberInterface {

    @GET("capi/v1/client/family/user/delete")
    Call<ProtocolBean> repo(@Query("c_fid") String c_fid, @Query("c_uid")String c_uid,
                            @Query("uid")String uid, @Query("token")String token);

}
