// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// a conversation; sent messages are kept in memory, newest first. The robot (a device, not here)
// answers a voice message left for it with a short voice message of its own, as it would.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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
        if (type == TIMConversationType.C2C && msg.getElementCount() > 0
                && msg.getElement(0) instanceof TIMSoundElem) {
            new Handler(Looper.getMainLooper()).post(this::robotAnswers);
        }
    }

    private void robotAnswers() {
        TIMSoundElem voice = new TIMSoundElem();
        try {
            File clip = File.createTempFile("robot-voice", ".m4a");
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[32]);
            }
            voice.setPath(clip.getAbsolutePath());
        } catch (IOException e) {
            return;
        }
        voice.setDuration(2);
        TIMMessage reply = new TIMMessage();
        reply.addElement(voice);
        reply.markReceived("robot");
        synchronized (messages) {
            messages.add(0, reply);
        }
        TIMManager.getInstance().deliver(Collections.singletonList(reply));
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
