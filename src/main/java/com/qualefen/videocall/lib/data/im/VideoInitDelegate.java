/*
 * Host-supplied callbacks and settings that VideoInitManager forwards to: enablement, an OkHttp
 * interceptor, incoming invites and messages, heartbeat interval, uid and base URL.
 */
package com.qualefen.videocall.lib.data.im;

import com.qualefen.videocall.lib.data.VideoIMMessage;

import okhttp3.Interceptor;

public interface VideoInitDelegate {
    boolean isEnabled();

    Interceptor getInterceptor();

    void onInvited(VideoIMMessage message);

    void onMessage(VideoIMMessage message);

    int getHeartbeatInterval();

    String getUid();

    String getBaseUrl();
}
