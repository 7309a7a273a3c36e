/*
 * Describes the child habit-schedule endpoints: list, create, add, delete and modify. Every call
 * sends the same uid, fid, rsn and token query parameters. The reply is an untyped ProtocolBean,
 * so the caller parses it.
 */
package com.qualefen.data.net.api;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APITimeTableInterface {

    /**
     * count is a String, so the caller formats the number; a null count is left out of the URL,
     * because Retrofit skips null query values.
     */
    @GET("/capi/v1/client/child/habit/list")
    Call<ProtocolBean> getTimeTableList(@Query("uid") String uid,
                                        @Query("fid") String fid,
                                        @Query("rsn") String rsn,
                                        @Query("token") String token,
                                        @Query("count") String count);

    /**
     * The whole setting goes as one habit_setting query value, which Retrofit URL-encodes, so
     * structured text can be passed as is.
     */
    @GET("/capi/v1/client/child/habit/create")
    Call<ProtocolBean> createTimeTable(@Query("uid") String uid,
                                      @Query("fid") String fid,
                                      @Query("rsn") String rsn,
                                      @Query("token") String token,
                                      @Query("habit_setting") String habit_setting);

    /**
     * Adds one habit sent as a single string, while create sends the full habit_setting.
     */
    @GET("/capi/v1/client/child/habit/add")
    Call<ProtocolBean> addTimeTable(@Query("uid") String uid,
                                   @Query("fid") String fid,
                                   @Query("rsn") String rsn,
                                   @Query("token") String token,
                                   @Query("habit") String habit);

    /**
     * Delete and modify both address a habit by habit_id; modify also sends the replacement habit.
     */
    @GET("/capi/v1/client/child/habit/delete")
    Call<ProtocolBean> deleteTimeTable(@Query("uid") String uid,
                                    @Query("fid") String fid,
                                    @Query("rsn") String rsn,
                                    @Query("token") String token,
                                    @Query("habit_id") String habit_id);

    @GET("/capi/v1/client/child/habit/modify")
    Call<ProtocolBean> editTimeTable(@Query("uid") String uid,
                                   @Query("fid") String fid,
                                   @Query("rsn") String rsn,
                                   @Query("token") String token,
                                   @Query("habit_id") String habit_id,
                                   @Query("habit") String habit);
}
