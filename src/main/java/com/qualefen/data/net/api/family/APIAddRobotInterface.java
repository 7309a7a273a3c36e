/*
 * Adds a robot to a family through a GET that carries its bind_code and the caller's uid, fid and
 * token.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIAddRobotInterface {

    @GET("capi/v1/client/family/robot/add")
    Call<ProtocolBean> repo(@Query("bind_code")String bind_code, @Query("uid")String uid, @Query("fid")String fid,
                            @Query("token")String token);
}
