/*
 * Fetches a user by path name into an untyped Object.
 */
package com.qualefen.data.net.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface APIUserInterface {

    @GET("/users/{user}")
    Call<Object> repo(@Path("user") String user);
}
