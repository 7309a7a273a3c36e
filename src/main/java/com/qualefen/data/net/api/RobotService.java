/*
 * Removes a robot from the family; the Java parameter rsn is sent as the c_rsn query.
 */
package com.qualefen.data.net.api;

import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RobotService {

    @GET("/capi/v1/client/family/robot/delete")
    Call<Resp> deleteRobot(@Query("c_rsn") String rsn);
}
