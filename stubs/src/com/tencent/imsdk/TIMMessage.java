// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// a message and its elements, held in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private final long timestamp = System.currentTimeMillis() / 1000;
    private String sender;
    private boolean self;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public TIMMessageStatus status() {
        return status;
    }

    void markSent(String sender) {
        this.sender = sender;
        this.self = true;
        this.status = TIMMessageStatus.SendSucc;
    }

    /** A message another user (the robot) sent to this one. */
    void markReceived(String sender) {
        this.sender = sender;
        this.self = false;
        this.status = TIMMessageStatus.SendSucc;
    }
}
