/*
 * Turns the shared Retrofit from ApiClient into service proxies, one interface per method, with
 * Retrofit.create making a new proxy on every call. All six methods are static synchronized, so
 * they share the ServiceFactory class lock and never run ApiClient's lazy build at the same time.
 * Because no proxy is cached, a Retrofit rebuilt by refreshClient is used from the next call on.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.videocall.lib.data.api.ConfAnswerApi;
import com.qualefen.videocall.lib.data.api.ConfConnectApi;
import com.qualefen.videocall.lib.data.api.ConfDisconnectApi;
import com.qualefen.videocall.lib.data.api.ConfHeartbeatApi;
import com.qualefen.videocall.lib.data.api.ConfInviteApi;
import com.qualefen.videocall.lib.data.api.ConfRingingApi;

public class ServiceFactory {

    public synchronized static ConfAnswerApi createSlotQueryService() {
        return ApiClient.getInstance().getRetrofit().create(ConfAnswerApi.class);
    }

    public synchronized static ConfConnectApi createSlotUpdateService() {
        return ApiClient.getInstance().getRetrofit().create(ConfConnectApi.class);
    }

    public synchronized static ConfDisconnectApi createCheckStatusService() {
        return ApiClient.getInstance().getRetrofit().create(ConfDisconnectApi.class);
    }

    public synchronized static ConfHeartbeatApi createHeartBeatService() {
        return ApiClient.getInstance().getRetrofit().create(ConfHeartbeatApi.class);
    }

    public synchronized static ConfInviteApi createInviteService() {
        return ApiClient.getInstance().getRetrofit().create(ConfInviteApi.class);
    }

    public synchronized static ConfRingingApi createSlotLookupService() {
        return ApiClient.getInstance().getRetrofit().create(ConfRingingApi.class);
    }
}
