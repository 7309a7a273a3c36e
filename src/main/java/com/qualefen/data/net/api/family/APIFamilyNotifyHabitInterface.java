/*
 * Sends a sync request for robot rsn as one GET, with sync_robot, data and app_id beside the
 * caller's uid, fid and token.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIFamilyNotifyHabitInterface {


    @GET("/capi/v1/client/robot/sync_data")
    Call<ProtocolBean> notify(@Query("rsn") String rsn, @Query("sync_robot") String sync_robot, @Query("data") String data, @Query("app_id") String app_id, @Query("uid") String uid, @Query("fid") String fid, @Query("token") String token);

}
