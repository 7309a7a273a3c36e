/*
 * Manages two kinds of calendar entries, class sessions and reminders, and lists entries over a
 * day range. The day-range list is a form POST with a start and an end day, while add, modify and
 * delete are GETs with query parameters. Class calls reply with Resp<CalendarModifyCallback>,
 * reminder calls with Resp<ProtocolBean>, and the list with a bare ProtocolBean. Delete and modify
 * take both ical_id and ical_daytime, so callers supply the day as well as the id.
 */
package com.qualefen.data.net.api.calendar;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.entity.CalendarModifyCallback;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths lack a leading slash, so Retrofit appends them to the base URL's path. addCalenderClock
 * takes title before remind type, but modifyCalenderClock takes remind type before title. Both
 * parameters are Strings, so swapping them still compiles, and positional calls must follow each
 * signature.
 */
public interface APICalendarInterface {
    /**
     * 获取日历
     *
     * @param start_daytime 開始日期
     * @param end_daytime   結束日期
     */
    @FormUrlEncoded
    @POST("capi/v1/client/ical/day/list")
    Call<ProtocolBean> repo(@Field("start_daytime") String start_daytime,
                            @Field("end_daytime") String end_daytime);

    /**
     * 删除上课日历
     */
    @GET("capi/v1/client/ical/class/delete")
    Call<Resp<CalendarModifyCallback>> deleteCalenderLesson(@Query("ical_id")String ical_id,
                                            @Query("ical_daytime")String ical_daytime);

    /**
     * 添加上课日历
     */
    @GET("capi/v1/client/ical/class/add")
    Call<Resp<CalendarModifyCallback>> addCalenderLesson(@Query("ical_menu_id")String ical_menu_id,
                                         @Query("ical_cid")String ical_cid,
                                         @Query("ical_start_time")String ical_start_time,
                                         @Query("ical_wday_list")String ical_wday_list,
                                         @Query("ical_duration")String ical_duration);
    /**
     * 编辑上课日历
     */
    @GET("capi/v1/client/ical/class/modify")
    Call<Resp<CalendarModifyCallback>> modifyCalenderLesson(@Query("ical_id")String ical_id,
                                                @Query("ical_daytime") String ical_daytime,
                                            @Query("ical_menu_id")String ical_menu_id,
                                            @Query("ical_cid")String ical_cid,
                                            @Query("ical_start_time")String ical_start_time,
                                            @Query("ical_wday_list")String ical_wday_list,
                                            @Query("ical_duration")String ical_duration);

    /**
     * 删除提醒日历
     */
    @GET("capi/v1/client/ical/remind/delete")
    Call<Resp<ProtocolBean>> deleteCalenderClock(@Query("ical_id")String ical_id,
                                      @Query("ical_daytime")String ical_daytime);

    /**
     * 添加提醒日历
     */
    @GET("capi/v1/client/ical/remind/add")
    Call<Resp<ProtocolBean>> addCalenderClock(@Query("ical_title")String ical_title,
                                   @Query("ical_remind_type")String ical_remind_type,
                                   @Query("ical_start_time")String ical_start_time,
                                   @Query("ical_wday_list")String ical_wday_list
    );

    /**
     * 编辑提醒日历
     */
    @GET("capi/v1/client/ical/remind/modify")
    Call<Resp<ProtocolBean>> modifyCalenderClock(@Query("ical_id")String ical_id,
                                      @Query("ical_daytime")String ical_daytime,
                                      @Query("ical_remind_type")String ical_remind_type,
                                      @Query("ical_title")String ical_title,
                                      @Query("ical_start_time")String ical_start_time,
                                      @Query("ical_wday_list")String ical_wday_list
    );
}
