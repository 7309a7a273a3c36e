/*
 * Declares a Retrofit GET that fetches a robot's child list using the fid and token query strings
 * and parses the reply into a ProtocolBean.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取绑定机器人宝贝列表
 */
public interface APIRobotChildListInterface {
    @GET("capi/v1/client/robot/child/list")
    Call<ProtocolBean> repo(
            @Query("fid") String fid,
            @Query("token") String token
    );
}
