/*
 * Declares a Retrofit GET that sends the screen capture command to the robot named by rsn, with
 * cext, uid, fid and token as query strings.
 */
package com.qualefen.data.net.api.stat;

import com.qualefen.common.bean.ProtocolBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 拍摄远程截图指令
 */
public interface APISendCaptureInterface {

    @GET("/capi/v1/client/robot/screen_capture/cmd")
    Call<ProtocolBean> repo(
            @Query("rsn") String rsn,
            @Query("cext") String cext,
            @Query("uid") String uid,
            @Query("fid") String fid,
            @Query("token") String token
    );

}
