/*
 * Collects settings through chained setters and turns them into an ApiClient in build. build gives
 * connect, read and write the same timeout, adds the caller's interceptors in order and then the
 * optional logging one, and wraps the OkHttp client in a Retrofit with one converter. setServer
 * must be called before build, which reads the server string.
 */
package com.qualefen.common.network;

import android.util.Log;

import com.qualefen.data.net.converter.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds an {@link ApiClient}: a Retrofit on OkHttp for one server. Without a converter the app's
 * Gson converter (no error handler) is used; the default timeout is 15 s.
 */
public class Builder {
    private static final String TAG = "ApiClient";

    private String server;
    private boolean logEnabled;
    /**
     * Seconds, used for each of the three timeouts separately.
     */
    private long timeoutSeconds = 15;
    /**
     * Added to the client in insertion order, so the first one added runs first on each request.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Converter.Factory converterFactory;

    public Builder setServer(String server) {
        this.server = server;
        return this;
    }

    public Builder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public Builder setTimeout(long seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    public Builder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public Builder setConverterFactory(Converter.Factory factory) {
        this.converterFactory = factory;
        return this;
    }

    public ApiClient build() {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            http.addInterceptor(interceptor);
        }
        // Added after the caller's interceptors, so it logs the request as they changed it.
        if (logEnabled) {
            http.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws java.io.IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.endsWith("/") ? server : server + "/")
                .client(http.build())
                .addConverterFactory(converterFactory != null ? converterFactory
                        : GsonConverterFactory.create(null))
                .build();
        return new ApiClient(retrofit);
    }
}
