package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

/**
 * The command connection to the selected speaker: commands over an encrypted, signed socket,
 * kept alive by a heartbeat; a failed heartbeat builds the connection again.
 */
public class CommandChannel {

    private final ProtocolHandler handler;
    private final SpeakerSocket socket;

    public CommandChannel(ProtocolHandler handler) {
        this.handler = handler;
        socket = new SpeakerSocket(new HeartbeatProtocol(new CommandSocket(), new HeartbeatProtocol.DisconnectListener() {
            @Override
            public void onDisconnect() {
                reconnect();
            }
        }));
    }

    /**
     * Connects unless already connected.
     */
    public void start() {
        socket.reconnectIfNeeded();
    }

    public void reconnect() {
        socket.forceReconnect();
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    public void notifyError(int errorCode) {
        socket.tryReconnect(errorCode);
    }

    public SocketRequest send(int cmd, String content, SocketCallback callback) {
        return new SocketRequest(socket.send(cmd, content, handler.wrap(callback)));
    }
}
