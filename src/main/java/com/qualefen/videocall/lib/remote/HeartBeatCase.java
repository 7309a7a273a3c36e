/*
 * Sends heartbeats for a session by calling the repository's heartbeatCall in a loop on the thread
 * running the use case, pausing between calls, until the request's cancelled flag is set. Only
 * after cancellation does it report, once, through the UseCase callback: success if the last
 * heartbeat returned a non-null body, error otherwise. The request carries the session and user
 * ids plus an interval that defaults to 4000 ms.
 */
package com.qualefen.videocall.lib.remote;

import android.util.Log;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;

public class HeartBeatCase extends UseCase<HeartBeatCase.HeartBeatRequest,
        HeartBeatCase.HeartBeatResponse> {

    private ProtocolApi repository;

    @Override
    protected void executeUseCase(HeartBeatRequest values) {
        sendHeartBeat(values);
    }

    public HeartBeatCase(ProtocolApi repository) {
        this.repository = repository;

    }

    public static int heartbeatCount = 0;

    /**
     * call api heartbeat repeatedly until the request is cancelled
     */
    protected void sendHeartBeat( HeartBeatRequest inputValue) {
        ProtocolBean response = null;
        // cancelled is volatile, so a setCancelled from another thread is seen here; the loop
        // stops after the current call and sleep complete.
        while (!inputValue.isCancelled()) {
            try {
                response = repository.heartbeatCall(inputValue.getSessionId(), inputValue.getUserId());
                Log.d("HeartBeatCase", "executeUseCase: " + inputValue.getIntervalMillis());
                // The wait never drops below 2000 ms: the default 4000 sleeps 4000, while an
                // interval set to 500 still sleeps 2000.
                Thread.sleep(Math.max(inputValue.getIntervalMillis(), 2000L));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //接口调用成功
        if(response != null){
            HeartBeatResponse outPutValue = new HeartBeatResponse();
            getCallback().onSuccess(outPutValue);

        } else {
        //接口调用失败，将错误信息传递给上层
            getCallback().onError(ProtocolUtils.toErrorResponse(response));
        }

    }

    public static final class HeartBeatResponse implements UseCase.ResponseValues {


    }
    public static final class HeartBeatRequest implements UseCase.RequestValues {
        private String sessionId;


        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        private volatile boolean cancelled = false;

        @Override
        public boolean isSynchronous() {
            return false;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        private String userId;

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public void setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        //心跳间隔（毫秒）
        private long intervalMillis;

        public HeartBeatRequest( String sessionId, String userId) {
            this.userId = userId;
            this.sessionId = sessionId;
            this.intervalMillis = 4000;
        }
    }
}
