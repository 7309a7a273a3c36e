/*
 * Groups the message-center endpoints as Retrofit GET calls for listing, marking as read, reading
 * status and deleting messages. Each call passes uid, fid and token as query strings and returns
 * an untyped ProtocolBean for the caller to interpret.
 */
package com.qualefen.data.net.api.msg;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The paging values count and offset are strings, so callers format numbers themselves. markMsg
 * takes no message id, only the user identifiers.
 */
public interface IMsgCenterInterface {

    //消息中心列表
    @GET("capi/v1/client/user/msg/list")
    Call<ProtocolBean> getMsgList(@Query("act") String act,
                                  @Query("uid") String uid, @Query("fid") String fid,
                                  @Query("token") String token, @Query("count") String count,
                                  @Query("offset") String offset);

    //消息中心，标记为已读
    @GET("capi/v1/client/user/msg/mark_read")
    Call<ProtocolBean> markMsg(@Query("uid") String uid, @Query("fid") String fid,
                               @Query("token") String token);

    //消息中心，状态
    @GET("capi/v1/client/user/msg/stat")
    Call<ProtocolBean> getMsgStatus(@Query("uid") String uid,
                                    @Query("fid") String fid, @Query("token") String token);

    //删除消息
    @GET("capi/v1/client/user/msg/delete")
    Call<ProtocolBean> delete(@Query("msg_id") String messageId, @Query("uid") String uid, @Query("fid") String fid,
                              @Query("token") String token);


}
