package com.qualefen.common.event;

/**
 * Posted on every connectivity change with the active network's type (a ConnectivityManager
 * TYPE_* value), or TYPE_NONE when offline.
 */
public class NetworkStatusEvent {
    public static final int TYPE_NONE = -1;

    private final int type;

    public NetworkStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
