// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// local history and read state of a conversation. Nothing arrives unread here.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        callback.onSuccess(conversation.localMessages(count, last));
    }

    public long getUnreadMessageNum() {
        return 0;
    }

    public void setReadMessage(TIMMessage message, TIMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
