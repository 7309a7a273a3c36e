// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// a conversation; sent messages are kept in memory, newest first.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        msg.markSent(TIMManager.getInstance().getLoginUser());
        synchronized (messages) {
            messages.add(0, msg);
        }
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }

    /**
     * Up to count messages older than last (all from the newest when last is null).
     */
    public List<TIMMessage> localMessages(int count, TIMMessage last) {
        synchronized (messages) {
            int from = last == null ? 0 : messages.indexOf(last) + 1;
            int to = Math.min(messages.size(), from + count);
            return new ArrayList<>(messages.subList(Math.min(from, to), to));
        }
    }
}
