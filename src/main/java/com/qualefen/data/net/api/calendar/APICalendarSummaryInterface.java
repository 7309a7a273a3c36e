/*
 * Fetches a calendar summary by form-posting one user field; the reply is an untyped ProtocolBean.
 */
package com.qualefen.data.net.api.calendar;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APICalendarSummaryInterface {

    @FormUrlEncoded
    @POST("/capi/v1/client/ical/summary")
    Call<ProtocolBean> repo(@Field("user")String user);
}
