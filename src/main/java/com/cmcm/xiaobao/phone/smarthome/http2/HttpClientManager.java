/*
 * Keeps one OkHttpClient per integer id. Client 0 is the default and is built lazily from a fresh
 * builder; every other id is derived from the default client's builder, so it shares its settings
 * before its own configurator applies. Each build ends by appending a new HttpLoggingInterceptor.
 */
package com.cmcm.xiaobao.phone.smarthome.http2;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 管理OkHttp Client
 *
 */
public class HttpClientManager {

    /**
     * 客户端配置接口
     */
    public interface Configurator{
        void customize(OkHttpClient.Builder builder);
    }

    private static class InstanceHolder {
        private static final HttpClientManager INSTANCE = new HttpClientManager();
    }

    public static HttpClientManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private HttpClientManager(){
    }

    private SparseArray<OkHttpClient> clients = new SparseArray<>(3);

    @NonNull
    public OkHttpClient getDefaultClient(){
        if (clients.get(0) == null) {
            configure(0, null);
        }
        return clients.get(0);
    }

    public void configure(int clientId, Configurator configurator){
        // Building any non-zero id first creates client 0 if absent. Rebuilding client 0 later
        // does not change clients already derived from it.
        OkHttpClient.Builder builder = clientId == 0 ? new OkHttpClient.Builder() : getDefaultClient().newBuilder();

        OkHttpClient client = build(builder, configurator);
        clients.put(clientId, client);
    }

    @NonNull
    public OkHttpClient getClient(int clientId) {
        OkHttpClient client = clients.get(clientId);
        // Unknown ids fall back to the default client rather than returning null.
        if (client == null) {
            return getDefaultClient();
        }
        return client;
    }

    private OkHttpClient build(OkHttpClient.Builder builder, Configurator configurator){
        // Drop a logging interceptor inherited from the default client's builder.
        for (Iterator<Interceptor> it = builder.interceptors().iterator(); it.hasNext(); ) {
            if (it.next() instanceof HttpLoggingInterceptor) {
                it.remove();
            }
        }
        if (configurator != null) {
            configurator.customize(builder);
        }
        // Added after the configurator runs, the logger is the last application interceptor and
        // sees the request as the others left it.
        return builder.addInterceptor(new HttpLoggingInterceptor()).build();
    }
}
