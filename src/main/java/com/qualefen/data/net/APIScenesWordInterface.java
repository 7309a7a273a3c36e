/*
 * Retrofit declarations for three GET endpoints on scene words: one scene's detail by id, an
 * overall detail, and the scene list. Each one sends the token as a query parameter and wraps the
 * body in Resp.
 */
package com.qualefen.data.net;

import com.qualefen.data.entity.SceneEnrepExtend;
import com.qualefen.data.entity.ScenesWordDetailBean;
import com.qualefen.data.entity.ScenesWordWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIScenesWordInterface {

    @GET("/capi/v1/client/ensword/enscene/detail")
    Call<Resp<ScenesWordDetailBean>> getScenesWordById(@Query("enscene_id") String sceneId,
                                                       @Query("token") String token);

    @GET("/capi/v1/client/ensword/detail")
    Call<Resp<SceneEnrepExtend>> getScenesWordDetail(@Query("token") String token);

    @GET("/capi/v1/client/ensword/enscene/list")
    Call<Resp<ScenesWordWrapper>> getScenesWordListData(@Query("token") String token);
}
