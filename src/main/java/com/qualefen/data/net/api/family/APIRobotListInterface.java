/*
 * Declares two Retrofit GET calls for the family's robot list. The v1 call passes a token query
 * and returns a raw ProtocolBean. The v2 call omits the token and returns a typed Resp wrapper
 * around FamilyRobotBeanSlot.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.family.FamilyRobotBeanSlot;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取绑定机器人列表
 */
public interface APIRobotListInterface {
    @GET("capi/v1/client/family/robot/list")
    Call<ProtocolBean> repo(
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("token") String token,
            @Query("family_filter") String familyFilter
    );

    @GET("capi/v2/client/family/robot/list")
    Call<Resp<FamilyRobotBeanSlot>> getFamilyList(
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("family_filter") String familyFilter
    );
}
