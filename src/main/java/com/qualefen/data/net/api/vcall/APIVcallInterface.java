/*
 * Declares two Retrofit GET calls on voice messages: one fetches the summary and the other marks
 * the messages as read. Both take the same rsn, uid, fid and token query strings and return a
 * ProtocolBean.
 */
package com.qualefen.data.net.api.vcall;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIVcallInterface {

    //语音留言列表
    @GET("/capi/v1/client/user/vcall/summary")
    Call<ProtocolBean> getVcallSummary(
            @Query("rsn") String rsn,
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("token") String token
    );

    //语音留言标记为已读
    @GET("/capi/v1/client/user/vcall/mark_read")
    Call<ProtocolBean> vcallMarkRead(
            @Query("rsn") String rsn,
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("token") String token
    );
}
