package com.syratro.core;

import android.content.Context;

import com.syratro.download.RequestQueue;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Set-up of the HTTP library: the application context, the OkHttp client every request goes
 * through and the number of parallel downloads. The client uses the default ProxySelector, so the
 * JVM proxy properties (http.proxyHost / http.proxyPort) route its requests.
 */
public class HttpConfig {

    private static final int DEFAULT_THREAD_POOL_SIZE = 3;
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    private static volatile HttpConfig instance;

    private Context context;
    private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
    private OkHttpClient client;

    public static HttpConfig getInstance() {
        if (instance == null) {
            synchronized (HttpConfig.class) {
                if (instance == null) {
                    instance = new HttpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context; requests go out without a response cache.
     */
    public HttpConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * A started download queue with the given number of workers.
     */
    public static RequestQueue newDownloadQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }
}
