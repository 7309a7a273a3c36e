/*
 * Fetches a robot's parent-side settings by serial; cf_type is fixed in the path, and Retrofit
 * appends rsn after it.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.entity.Config;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIGetRobotSettings {
    /**
     * 获取設置
     */
    @GET("/capi/v1/client/robot/config?cf_type=parent")
    Call<Resp<Config>> getRobotSettings(@Query("rsn") String rsn);
}
