/*
 * Declares a Retrofit GET for a robot's work status, naming the robot by rsn, sending uid, fid and
 * token alongside it, and returning a ProtocolBean.
 */
package com.qualefen.data.net.api.stat;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 机器人工作状态
 */
public interface APIRobotStatInterface {

    @GET("/capi/v1/client/robot/work")
    Call<ProtocolBean> repo(
            @Query("rsn") String rsn,
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("token") String token
    );

}
