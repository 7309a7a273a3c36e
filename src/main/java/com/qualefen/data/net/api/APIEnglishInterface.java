/*
 * Describes Retrofit GET calls for English picture-book content: a level list, a book list per
 * level, one level's detail and one book's detail. Each call returns a Resp envelope whose payload
 * type the converter fills from the reply.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.entity.BookAlbumWrapper;
import com.qualefen.data.entity.BookDetailBean;
import com.qualefen.data.entity.BookEnrepExtend;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every path here starts with a slash, so Retrofit resolves it from the host root of the base URL
 * and drops any base path.
 */
public interface APIEnglishInterface {

    /**
     * Only the token goes with this request, and the level list comes back inside BookEnrepExtend.
     */
    @GET("/capi/v1/client/enrep/level/list")
    Call<Resp<BookEnrepExtend>> getCheckpointLevelData(@Query("token") String token);

    /**
     * 获取绘本列表
     *
     * @param offset      上次的最后一个 id
     * @param count       获取绘本条数
     */
    @GET("/capi/v1/client/enrep/book/list")
    Call<Resp<BookAlbumWrapper>> getBookAlbumList(@Query("enrep_level") String enrep_level,
                                                  @Query("act") String act,
                                                  @Query("offset") String offset,
                                                  @Query("count") int count);

    /**
     * 根据关卡 id 获取
     */
    @GET("/capi/v1/client/enrep/level/detail")
    Call<Resp<BookEnrepExtend.BookEnrepWrapper>> getBookAlbumDetail(@Query("enrep_level") String enrep_level_id,
                                                                    @Query("token") String token);

    /**
     * 根据 book id 获取绘本详情
     */
    @GET("/capi/v1/client/enrep/book/detail")
    Call<Resp<BookDetailBean>> getBookDetail(@Query("book_id") String book_id,
                                             @Query("token") String token);
}
