/*
 * Browses menus and their content. The ProtocolBean calls take a token and use the plain menu
 * paths. The Resp-typed calls under ical/class take no token and return typed wrappers.
 * getMenuList and getMenuContentList are overloaded, so the count and types of the arguments pick
 * the endpoint.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.entity.MenuListWrapper;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIMenuContextInterface {

    /**
     * Menu index for robot rsn, with index_part and menu_type narrowing the reply.
     */
    @GET("capi/v1/client/menu/index")
    Call<ProtocolBean> repo(@Query("rsn")String rsn, @Query("token")String token, @Query("index_part")String index_part,
                            @Query("menu_type") String menu_type);

    /**
     * Five-argument form of menu/list; the eight-argument form adds act, count and offset.
     */
    @GET("capi/v1/client/menu/list")
    Call<ProtocolBean> getMenuList(@Query("token")String token, @Query("parent_id")String parent_id,
                                   @Query("display")String display, @Query("action")String action,
                                   @Query("menu_type") String menu_type);

    /**
     * Class-calendar menu list with only parent_id and menu_type, no token, and a typed reply.
     */
    @GET("capi/v1/client/ical/class/menu/list")
    Call<Resp<MenuListWrapper>> getMenuList(@Query("parent_id") String parent_id,
                                            @Query("menu_type") String menu_type);

    @GET("capi/v1/client/menu/list")
    Call<ProtocolBean> getMenuList(@Query("token")String token,@Query("parent_id")String parent_id,
                                   @Query("display")String display,@Query("action")String action,
                                   @Query("act")String act,@Query("count")String count,
                                   @Query("offset")String offset,
                                   @Query("menu_type") String menu_type);

    /**
     * Content of one menu; act, count and offset are all Strings, as in the menu list.
     */
    @GET("capi/v1/client/menu/content/list")
    Call<ProtocolBean> getMenuContentList(@Query("token")String token, @Query("act")String act,
                                          @Query("menu_id")String menu_id,
                                          @Query("count")String count,
                                          @Query("offset")String offset);

    /**
     * Class-calendar form of the call above: no token, and the reply is a typed VodListWrapper.
     */
    @GET("capi/v1/client/ical/class/menu/content/list")
    Call<Resp<VodListWrapper>> getMenuContentList(@Query("act") String act,
                                                  @Query("menu_id") String menu_id,
                                                  @Query("count") String count,
                                                  @Query("offset") String offset);

    /**
     * 獲取推薦課程
     */
    @GET("/capi/v1/client/ical/class/recom/content/list?act=1")
    Call<Resp<VodListWrapper>> getRecommendContentList();
}
