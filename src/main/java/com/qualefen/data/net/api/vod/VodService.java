/*
 * Declares the content and growth endpoints, each returning a typed Resp wrapper rather than a raw
 * ProtocolBean. Content lists are paged by a string offset and an int count. playContent sends a
 * content list string to the robot named by rsn. The growth calls identify the child by c_uid.
 */
package com.qualefen.data.net.api.vod;

import com.qualefen.data.entity.ContentDetailWrapper;
import com.qualefen.data.entity.GrowthStatListWrapper;
import com.qualefen.data.entity.GrowthSummaryWrapper;
import com.qualefen.data.entity.Message;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The SCENE_ constants hold scene codes as strings, matching the String type of the scene query
 * parameter in getVodContent.
 */
public interface VodService {
    String SCENE_DAILY = "100";//日常推荐
    String SCENE_NEWEST = "101";//最新快讯
    String SCENE_HOT = "102";//热点
    String SCENE_ENREP = "200";

    @GET("capi/v1/client/content/list")
    Call<Resp<VodListWrapper>> getVodContent(@Query("scene") String scene,
                                             @Query("offset") String offset,
                                             @Query("count") int count);

    @GET("capi/v1/client/content/detail")
    Call<Resp<ContentDetailWrapper>> getContentDetail(@Query("cid") String contentId);

    @GET("capi/v1/client/content/sub_list")
    Call<Resp<VodListWrapper>> getSubContentList(@Query("act") String act,
                                                 @Query("cid") String contentId,
                                                 @Query("offset") String offset,
                                                 @Query("count") int count);

    @GET("capi/v1/client/robot/play_content/cmd")
    Call<Resp<Message>> playContent(@Query("rsn") String rsn,
                                    @Query("content_list") String contentList);

    @GET("capi/v1/client/user/grow/summary")
    Call<Resp<GrowthSummaryWrapper>> getUnreadCount(@Query("c_uid") String cUid,
                                                    @Query("uid") String uid,
                                                    @Query("fid") String fid,
                                                    @Query("token") String token
    );

    /**
     * The leading slash resolves this path from the host root, unlike the relative paths of the
     * other methods here. The result differs only when the base URL itself carries a path.
     */
    @GET("/capi/v1/client/user/grow/mark_read")
    Call<Resp<Object>> markAllRead(@Query("c_uid") String cUid,
                                   @Query("uid") String uid,
                                   @Query("fid") String fid,
                                   @Query("token") String token);

    /**
     * The act, offset and count values are fixed in the path as act 1, an empty offset and a count
     * of 1, so c_uid is the only value a caller supplies.
     */
    @GET("capi/v1/client/user/grow/list?act=1&offset=&count=1")
    Call<Resp<GrowthStatListWrapper>> getLatestGrowthStat(@Query("c_uid") String cUid);
}
