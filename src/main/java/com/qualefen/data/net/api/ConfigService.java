/*
 * Reads and writes robot configuration keyed by the robot serial rsn, with cf_type choosing which
 * configuration set is meant.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.entity.Config;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigService {
    /**
     * Value for the cf_type argument of the two-argument getRobotSettings and of
     * modifyRobotSettings.
     */
    String CF_TYPE_VOICE = "voice";

    /**
     * 獲取設置
     */
    @GET("/capi/v1/client/robot/config?cf_type=parent")
    Call<Resp<Config>> getRobotSettings(@Query("rsn") String rsn);

    /**
     * Same path as the one-argument form, which fixes cf_type to parent; here the caller chooses
     * it.
     */
    @GET("/capi/v1/client/robot/config")
    Call<Resp<Config>> getRobotSettings(@Query("rsn") String rsn,
                                        @Query("cf_type") String cf_type);

    /**
     * Form POST: rsn, cf_type and cf_data go in the body.
     */
    @FormUrlEncoded
    @POST("/capi/v1/client/robot/config/modify")
    Call<Resp<Config>> modifyRobotSettings(@Field("rsn") String rsn,
                                           @Field("cf_type") String cfMode,
                                           @Field("cf_data") String cf_data);
}
