/*
 * Requests a join QR code for family fid, with qrcode_size passed as a string, alongside the
 * caller's uid and token.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIJoinQrcodeInterface {

    @GET("capi/v1/client/family/join_qrcode")
    Call<ProtocolBean> repo(@Query("fid")String fid, @Query("qrcode_size")String qrcode_size,@Query("uid") String uid, @Query("token") String token);
}
