/*
 * Covers robot binding with two calls: one makes a binding QR code for an admin uid, the other
 * long-polls a robot's prepare status by prepare_id.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.entity.QRCode;
import com.qualefen.data.entity.RobotPrepareStatus;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls are GETs with query parameters, and a null qrcode_ext is left out of the URL.
 */
public interface BindService {

    /**
     * 生成绑定二维码
     *
     * @param uid        管理员账号 uid
     * @param qrcode_ext 自定义拓展字段
     */
    @GET("/capi/v1/client/robot/bind_qrcode")
    Call<Resp<QRCode>> generateQRCode(@Query("uid") String uid,
                                      @Query("qrcode_ext") String qrcode_ext);

    /**
     * 获取机器人绑定状态（长轮询）
     *
     * @param prepare_id 机器人准备 id
     */
    @GET("/capi/v1/client/robot/bind_prepare_status/long_polling")
    Call<Resp<RobotPrepareStatus>> getRobotPrepareStatus(@Query("prepare_id") String prepare_id);

}
