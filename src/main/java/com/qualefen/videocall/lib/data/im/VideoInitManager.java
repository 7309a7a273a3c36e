/*
 * Process-wide forwarder between the video-call code and a single host-supplied VideoInitDelegate.
 * Until setDelegate is given a non-null delegate, every query returns a fixed default and both
 * message callbacks do nothing. Before handing an invite on, onInvited reports it and updates the
 * static HeartBeatCase.heartbeatCount. This means the new interval is already in place when the
 * delegate reacts.
 */
package com.qualefen.videocall.lib.data.im;

import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.remote.HeartBeatCase;

import okhttp3.Interceptor;

public class VideoInitManager {
    private VideoInitDelegate delegate;

    private static SingletonHolder<VideoInitManager> instance
            = new SingletonHolder<VideoInitManager>() {
        @Override
        protected VideoInitManager create() {
            return createInstance();
        }

        protected VideoInitManager createInstance() {
            return new VideoInitManager();
        }
    };

    private VideoInitManager() {
    }

    public static VideoInitManager getInstance() {
        return instance.get();
    }

    /**
     * Replaces any earlier delegate; passing null puts every method back on its default.
     */
    public void setDelegate(VideoInitDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isEnabled() {
        if (delegate != null) {
            return delegate.isEnabled();
        }
        return false;
    }

    public Interceptor getInterceptor() {
        if (delegate != null) {
            return delegate.getInterceptor();
        }
        return null;
    }

    public void onInvited(VideoIMMessage message) {
        if (delegate != null) {
            // The report is sent with the invite's call id before the interval is parsed. With no
            // delegate set, the invite is dropped without a report.
            ReportHelper.reportCommon("video_call_event",
                    "2_bj_receive", 0, "", message.getCall_id(), "");
            // Seconds become milliseconds, e.g. "15" gives 15000. An invite without an interval
            // keeps the last one, as CallSession.setHeartInterval does.
            if (!TextUtils.isEmpty(message.getHbInterval())) {
                // A non-numeric interval makes parseInt throw NumberFormatException, and the
                // delegate is then not called.
                HeartBeatCase.heartbeatCount = Integer.parseInt(message.getHbInterval()) * 1000;
            }
            Log.d("VideoInitManager", "sendInvitedEvent: invite HbInterval " + HeartBeatCase.heartbeatCount);
            delegate.onInvited(message);
        }
    }

    public void onMessage(VideoIMMessage message) {
        // Both the delegate and the message are checked for null here.
        if (delegate != null && message != null) {
            delegate.onMessage(message);
        }
    }

    public int getHeartbeatInterval() {
        if (delegate != null) {
            return delegate.getHeartbeatInterval();
        }
        return 0;
    }

    public String getUid() {
        if (delegate != null) {
            return delegate.getUid();
        }
        return "";
    }

    public String getBaseUrl() {
        if (delegate != null) {
            return delegate.getBaseUrl();
        }
        // Fallback base URL, used only while no delegate is set.
        return "http://videocall-api.example";
    }
}
