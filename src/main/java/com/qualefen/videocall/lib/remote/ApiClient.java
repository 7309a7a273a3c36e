/*
 * Holds one lazily built Retrofit instance, configured from VideoInitManager's base URL, log flag
 * and optional interceptor, for the services made in this package. The first getRetrofit call
 * builds it, and later calls reuse it until refreshClient rebuilds it. Settings changed in
 * VideoInitManager afterwards only take effect after a refresh.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.network.Builder;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.videocall.lib.data.im.VideoInitManager;

import retrofit2.Retrofit;

public class ApiClient {

    private static SingletonHolder<ApiClient> instanceHolder =
            new SingletonHolder<ApiClient>() {

                @Override
                protected ApiClient create() {
                    return createInstance();
                }

                protected ApiClient createInstance() {
                    return new ApiClient();
                }
            };
    private Retrofit retrofit;

    public static ApiClient getInstance() {
        return instanceHolder.get();
    }

    private ApiClient() {
    }

    /**
     * Not synchronized itself; ServiceFactory reaches it while holding the ServiceFactory class
     * lock.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            createClient();
        }

        return retrofit;
    }

    private void createClientWithTimeout() {
        String baseUrl = VideoInitManager.getInstance().getBaseUrl();
        Builder builder = new Builder();
        builder.setServer(baseUrl)
                .setLogEnabled(VideoInitManager.getInstance().isEnabled());
        builder.setTimeout(300);
        if (VideoInitManager.getInstance().getInterceptor() != null) {
            builder.addInterceptor(VideoInitManager.getInstance().getInterceptor());
        }
        retrofit = builder.build().getRetrofit();
    }

    private void createClient() {
        String baseUrl = VideoInitManager.getInstance().getBaseUrl();
        Builder builder = new Builder();
        builder.setServer(baseUrl)
                .setLogEnabled(VideoInitManager.getInstance().isEnabled());
        if (VideoInitManager.getInstance().getInterceptor() != null) {
            builder.addInterceptor(VideoInitManager.getInstance().getInterceptor());
        }
        retrofit = builder.build().getRetrofit();
    }

    /**
     * Builds twice in a row; the second build, with setTimeout(300), overwrites the field, so
     * after a refresh getRetrofit returns the timeout variant.
     */
    public void refreshClient() {
        createClient();
        createClientWithTimeout();
    }
}
