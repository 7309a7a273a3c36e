/*
 * Keeps the socket tied to the currently selected speaker. A connect fetches the speaker's IP and
 * secret through the SDK, sets the encryption key and signing prefix, then connects the wrapped
 * protocol. A disconnect repeats that sequence. Each send is wrapped so connection failures start
 * a throttled reconnect. state means 1 no speaker, 2 fetching info, 3 connected, 4 failed or
 * disconnected.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.socket.encrypt.EncryptManager;
import com.cmcm.xiaobao.phone.smarthome.socket.encrypt.SignUtil;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.DelegatingCallback;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;

import java.util.concurrent.TimeUnit;

public class SpeakerSocket extends ForwardingProtocol {
    private int state = 1;

    public SpeakerSocket(SocketProtocol delegate) {
        super(delegate);
    }

    @Override
    public void connect(String ip, SocketClient.StateListener callback) {
        // Connections start only through reconnectIfNeeded or forceReconnect, which look up the IP
        // themselves.
        throw new RuntimeException("Not Support, Call createSocket Instead");
    }

    /**
     * Set while a disconnect-triggered reconnect runs, so repeated disconnect events start only
     * one connectSpeaker.
     */
    private boolean reconnecting = false;

    public void reconnectIfNeeded() {
        LogUtils.debug("XPhoneSocket", "mCurState=" + state);
        // Only state 3 is left alone; idle, fetching and failed states all restart the lookup.
        if (state == 3) {
            return;
        }
        connectSpeaker();
        reconnecting = false;
    }

    public void forceReconnect() {
        LogUtils.debug("XPhoneSocket", "force mCurState=" + state);
        connectSpeaker();
        reconnecting = false;
    }

    public boolean isConnected() {
        return state == 3;
    }

    private void connectSpeaker() {
        String speakerId = Constant.getSpeakerDeviceId();
        // With no speaker selected there is nothing to reach, so the state returns to 1 and no
        // request is made.
        if (TextUtils.isEmpty(speakerId)) {
            LogUtils.debug("XPhoneSocket", "none speaker been selected");
            state = 1;
            return;
        }
        state = 2;

        EncryptManager.getInstance().setKey(speakerId);
        OrionClient.getInstance().getSmartHomeSdk("/Speaker/getSpeakerInfo", null, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String response) {
                parseSpeakerInfo(response);
            }

            @Override
            public void onFailed(int i, String s) {
                LogUtils.debug("XPhoneSocket", "pull ip failed [" + i + "] msg=" + s);
                state = 4;
            }

            public void parseSpeakerInfo(String sources) {
                Gson temp = new Gson();
                SpeakerInfo speakerInfo = temp.fromJson(sources, SpeakerInfo.class);
                String ip = speakerInfo.getIp();
                LogUtils.debug("XPhoneSocket", "pulled ip = " + ip);
                // An empty IP, one without a dot, or a missing secret marks the attempt failed
                // (state 4) without connecting.
                if (TextUtils.isEmpty(ip) || !ip.contains(".") || TextUtils.isEmpty(speakerInfo.getSecretKey())) {
                    state = 4;
                    return;
                }
                SignUtil.setSecretPrefix(speakerInfo.getSecretKey());
                connectToIp(ip);
            }

        });
    }


    private void connectToIp(String ip) {
        super.connect(ip, new SocketClient.StateListener() {

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onConnected() {
                state = 3;
                reconnecting = false;
            }

            @Override
            public void onDisconnected() {
                state = 4;
                //在当前方法中可能会出现 多次的调用connectSpeaker();
                if (reconnecting) {
                    return;
                }
                reconnecting = true;
                LogUtils.debug("XPhoneSocket", "reconnect Socket!");
                connectSpeaker();
            }
        });
    }

    /**
     * The caller sees every failure first. Only codes 101, 102, -10 and 104 then trigger a
     * reconnect; 104 is what CommandSocket reports when no connection exists, and the 103 timeout
     * does not trigger one.
     */
    private class ReconnectCallback extends DelegatingCallback {

        ReconnectCallback(SocketCallback callback) {
            super(callback);
        }

        @Override
        public void onFailure(int errorCode, Exception e) {
            super.onFailure(errorCode, e);
            if (errorCode == 101
                    || errorCode == 102
                    || errorCode == -10
                    || errorCode == 104) {
                tryReconnect(errorCode);
            }
        }
    }

    private SparseArray<Long> lastRetryTimes = new SparseArray<>(4);

    @Override
    public Cancelable send(int cmd, String data, SocketCallback callback) {
        return super.send(cmd, data, new ReconnectCallback(callback));
    }

    public synchronized void tryReconnect(int errorCode) {
        LogUtils.debug("XPhoneSocket", "try reconnect current state = " + state);
        // A lookup is already running, so another one would duplicate it.
        if (state == 2) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        Long last = lastRetryTimes.get(errorCode);

        // Retries are throttled per error code. Example: -10 at uptime 5000 reconnects and records
        // 5000. At 15000 the gap is 10000, so nothing happens and 5000 stays recorded. At 26000
        // the gap is 21000, so it reconnects and records 26000.
        if (last == null) {
            lastRetryTimes.put(errorCode, now);
            connectSpeaker();
        } else {
            final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);
            long uptimeGap = now - last;
            LogUtils.debug("XPhoneSocket", "uptimeGap " + uptimeGap + " vs " + TIMEOUT_MILLIS);
            if (uptimeGap > TIMEOUT_MILLIS) {
                // try reconnect
                lastRetryTimes.put(errorCode, now);
                connectSpeaker();
            }
        }

    }
}
