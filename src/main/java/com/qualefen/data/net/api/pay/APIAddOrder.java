/*
 * Declares a Retrofit GET to /app/invoke that sends five query strings and returns the raw
 * ResponseBody, leaving parsing to the caller.
 */
package com.qualefen.data.net.api.pay;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIAddOrder {

    @GET("/app/invoke")
    Call<ResponseBody> addOrder(
            @Query("sign") String sign,
            @Query("text") String text,
            @Query("params") String params,
            @Query("sid") String sid,
            @Query("intent") String intent
    );

}
