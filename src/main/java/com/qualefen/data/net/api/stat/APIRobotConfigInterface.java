/*
 * Declares a Retrofit GET for the user config, sending uid, fid and token as query strings and
 * parsing the reply into a ProtocolBean.
 */
package com.qualefen.data.net.api.stat;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 机器人配置信息
 */
public interface APIRobotConfigInterface {

    @GET("/capi/v1/client/user/config")
    Call<ProtocolBean> repo(
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("token") String token
    );

}
