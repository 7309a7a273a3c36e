package com.qualefen.common.network;

import retrofit2.Retrofit;

/**
 * A built Retrofit for one server; made by {@link Builder}.
 */
public class ApiClient {
    private final Retrofit retrofit;

    ApiClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The same builder under the name the managers use.
     */
    public static class Builder extends com.qualefen.common.network.Builder {
    }
}
