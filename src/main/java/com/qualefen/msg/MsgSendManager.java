/*
 * Wraps one IM conversation, chosen in the constructor, for sending, paging local history and
 * clearing unread state. Each method wraps its SDK callback and forwards the result to a
 * SendCallback. markRead() also posts a zero-count payload for this peer on EventBus, and
 * getLocalMessages() calls it after loading the newest page.
 */
package com.qualefen.msg;

import android.util.Log;

import com.qualefen.common.bean.NewMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息发送管理
 */
public class MsgSendManager {
    private static final String TAG = "MsgSendManager";
    private TIMConversation conversation;

    /**
     * chatType 2 opens a group conversation with peer; any other value opens a one-to-one (C2C)
     * conversation.
     */
    public MsgSendManager(int chatType, String peer) {
        Log.d(TAG, "MsgSendManager: " + chatType + "  " + peer);
        TIMConversationType type = TIMConversationType.C2C;
        if (chatType == 2) {
            type = TIMConversationType.Group;
        }
        conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    /**
     * cb may be null, in which case the outcome is only logged.
     */
    public void sendMessage(TIMMessage msg, final SendCallback<TIMMessage> cb) {
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d(TAG, "onError: " + code + "  " + desc);
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.d(TAG, "onSuccess: ");
                if (cb != null) {
                    cb.onSuccess(msg);
                }
            }
        });
    }

    /**
     * Loads up to num locally stored messages before lastMsg. A null lastMsg means the newest
     * page, and only then is the conversation marked read afterwards. callback must not be null.
     */
    public void getLocalMessages(int num, final TIMMessage lastMsg, final SendCallback<List<TIMMessage>> callback) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.getLocalMessage(num, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                callback.onSuccess(msgs);
                if (lastMsg == null) {
                    markRead(null);
                }
            }
        });
    }

    /**
     * Reads this conversation's unread count from the SDK directly, with no callback.
     */
    public long getUnreadCount() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        return ext.getUnreadMessageNum();
    }

    /**
     * On success, posts a Payload with the peer as label and count 0 on EventBus, then calls cb
     * with null. A failure only reaches cb.
     */
    public void markRead(final SendCallback cb) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                //标记成功，未读消息为0
                NewMessage.Payload payload = new NewMessage.Payload();
                payload.setLabel(conversation.getPeer());
                payload.setCount(0);
                EventBus.getDefault().post(payload);
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        });
    }

    public interface SendCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String desc);
    }
}
