/*
 * Turns an incoming instant message into a system notification that opens the message board,
 * unless a registered interceptor consumes it first. After notifying, it posts a SwitchFamilyEvent
 * on the default EventBus.
 */
package com.qualefen.robotkidmobile.msg;

import android.content.Intent;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.NotificationUtils;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.event.SwitchFamilyEvent;
import com.qualefen.robotkidmobile.feature.messageboard.MessageBoardActivity;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;

public class MessageBoardNotifier {

    private static SingletonHolder<MessageBoardNotifier> holder = new SingletonHolder<MessageBoardNotifier>() {
        @Override
        protected MessageBoardNotifier create() {
            return new MessageBoardNotifier();
        }
    };

    public static MessageBoardNotifier getInstance() {
        return holder.get();
    }

    /**
     * Only one interceptor is held. setListener replaces the previous one, and null turns
     * interception off.
     */
    private MessageInterceptor listener;

    private MessageBoardNotifier() {
    }

    public void notifyMessage(TIMMessage message) {
        if (listener != null && listener.intercept(message)) {
            return;
        }

        Intent intent = new Intent(AppContext.getContext(), MessageBoardActivity.class);
        // The id is the current epoch milliseconds modulo 10 000 000, so it stays between 0 and 9
        // 999 999 and fits in an int. For example, 123 456 789 ms gives 3 456 789. Notifications
        // posted at different times therefore usually get different ids and do not replace each
        // other.
        int notifyId = (int) (System.currentTimeMillis() % 10000000);
        NotificationUtils.showNotification(AppContext.getContext(), intent, notifyId,
                R.mipmap.icon_answer,"消息留言", AppContext.getContext().getResources().getString(R.string.notify_miss_call_msg), "消息留言");
        EventBus.getDefault().post(new SwitchFamilyEvent());
    }

    public void setListener(MessageInterceptor listener) {
        this.listener = listener;
    }

    public interface MessageInterceptor {
        boolean intercept(TIMMessage message);
    }
}
