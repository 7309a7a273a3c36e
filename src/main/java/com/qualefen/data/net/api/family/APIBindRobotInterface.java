/*
 * Binds a robot to a family by bind_code, sending user and child strings and an is_clear_family
 * flag, and unbinds a robot by rsn; both calls also send uid, fid and token.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIBindRobotInterface {

    @GET("capi/v1/client/family/robot/bind")
    Call<ProtocolBean> repo(@Query("bind_code") String bindCode, @Query("uid") String uid, @Query("fid") String fid
    , @Query("token") String token, @Query("user") String user, @Query("child") String child, @Query("is_clear_family") String is_clear_family);

    @GET("capi/v1/client/family/robot/unbind")
    Call<ProtocolBean> unbindRobot(@Query("rsn") String rsn, @Query("uid") String uid, @Query("fid") String fid, @Query("token") String token);
}
