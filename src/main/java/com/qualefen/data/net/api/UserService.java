/*
 * Covers the current user's families and messages: the robot list across all families, the admin
 * check, admin handover, quitting a family, profile edits, and the message list with its stats,
 * mark-read and delete. No method here takes a uid or token parameter. Replies come back as Resp,
 * either typed or raw.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.entity.Admin;
import com.qualefen.data.entity.MessageListWrapper;
import com.qualefen.data.entity.MessageStatWrapper;
import com.qualefen.data.family.FamilyRobotListSlot;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Some paths start with a slash and some do not; Retrofit resolves the first kind from the host
 * root and the second relative to the base URL's path. transferAdmin is a POST with only query
 * parameters and no body. modifyUserInfo puts fid in the query, while c_uid and user go as form
 * fields.
 */
public interface UserService {

    /**
     * 获取当前我的家庭列表及家庭下的机器人
     */
    @GET("/capi/v1/client/family/robot/list?family_filter=all")
    Call<Resp<FamilyRobotListSlot>> getRobotList();

    /**
     * 判断当前用户是否为家庭管理员
     */
    @GET("capi/v1/client/user/is_family_admin?is_any_family=1")
    Call<Resp<Admin>> isAdmin();


    /**
     * 转让家庭管理员身份
     *
     * @param c_fid 要转让的家庭
     * @param c_uid 要转让给谁
     */
    @POST("/capi/v1/client/user/admin_handover")
    Call<Resp> transferAdmin(@Query("c_uid") String c_uid,
                             @Query("c_fid") String c_fid);

    /**
     * 退出家庭
     *
     * @param fid 当前登录家庭 fid
     */
    @GET("/capi/v1/client/family/quit")
    Call<Resp> quitFamily(@Query("fid") String fid);

    /**
     * 修改家庭成员信息或家庭信息
     */
    @FormUrlEncoded
    @POST("capi/v1/client/user/profile/modify")
    Call<Resp> modifyUserInfo(@Query("fid") String src_fid,
                              @Field("c_uid") String c_uid,
                              @Field("user") String user_info);

    /**
     * 获取消息设置的状态
     */
    @GET("/capi/v1/client/user/msg/stat")
    Call<Resp<MessageStatWrapper>> getMessageStat();

    /**
     * 获取消息列表
     */
    @GET("/capi/v1/client/user/msg/list")
    Call<Resp<MessageListWrapper>> getMessageList(@Query("act") int act,
                                                  @Query("count") int count,
                                                  @Query("offset") String offset);

    /**
     * 标记消息为已读
     */
    @GET("capi/v1/client/user/msg/mark_read")
    Call<Resp> markMessageRead();

    /**
     * 删除消息
     * @param msgID 消息ID
     */
    @GET("capi/v1/client/user/msg/delete")
    Call<Resp> deleteMessage(@Query("msg_id") String msgID);
}
