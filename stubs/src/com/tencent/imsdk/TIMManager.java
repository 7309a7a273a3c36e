// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// the IM manager. There is no IM server here: init and login succeed locally, conversations live
// in memory, and messages arrive only through the listeners' onNewMessages.
package com.tencent.imsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMUserConfig userConfig;
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        loginUser = identifier;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(TIMCallBack callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Not in the real SDK: the way in for the IM server's pushes here (the robot's and server's
     * custom messages, e.g. {"cate":"conf","event":"conf.answer","data":{...}}). Delivered on the
     * main thread.
     */
    public void receiveCustom(final String sender, final String ext) {
        final TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        message.addElement(elem);
        message.markReceived(sender);
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> deliver(java.util.Collections.singletonList(message)));
    }

    /** What the IM server pushes: new messages reach every listener. */
    void deliver(List<TIMMessage> messages) {
        for (TIMMessageListener listener : listeners) {
            listener.onNewMessages(messages);
        }
    }

    String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }
}
