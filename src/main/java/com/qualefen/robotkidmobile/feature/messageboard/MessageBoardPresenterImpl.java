/*
 * Presenter that loads local history in pages of 20 and sends messages through a MsgSendManager
 * for the current user. Every result goes back to the view held in a field, and each callback
 * checks that field against null, so late results after release() are dropped. While it is alive,
 * it also registers a listener on MessageBoardNotifier that routes the user's own incoming
 * messages into the list.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.msg.MsgSendManager;
import com.qualefen.msg.util.TimMessageUtil;
import com.qualefen.robotkidmobile.msg.MessageBoardNotifier;
import com.qualefen.robotkidmobile.util.MediaPlayerUtil;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageBoardPresenterImpl implements MessageBoardContract.MessageBoardPresenter {
  private MessageBoardContract.MessageBoardView view;
  private MsgSendManager messageManager;
  private TIMMessage lastMessage;
  private String selfId;
  MessageBoardPresenterImpl(MessageBoardContract.MessageBoardView view) {
    this.view = view;
    // The same user id is used for the manager and to recognise own messages in the interceptor.
    selfId= PrefsProvider.getPrefs().userId().get();
    messageManager = new MsgSendManager(1,selfId);
    MessageBoardNotifier.getInstance().setListener(new MessageBoardNotifier.MessageInterceptor() {
      @Override
      public boolean intercept(TIMMessage message) {
        // Messages from other senders are not handled here (false); the user's own messages update
        // the list without scrolling and count as handled.
        if(!TextUtils.equals(message.getSender(),selfId)){
          return false;
        }
        if (MessageBoardPresenterImpl.this.view != null) {
          MessageBoardPresenterImpl.this.view.updateMessage(message , false);
        }
        return true;
      }
    });

  }

  @Override
  public void execute() {
    loadHistory();
  }

  @Override public void loadHistory() {
    // lastMessage is the anchor for the next page; on the first call it is still null.
    messageManager.getLocalMessages(20,lastMessage, new MsgSendManager.SendCallback<List<TIMMessage>>() {
      @Override
      public void onSuccess(List<TIMMessage> timMessages) {
        if(view==null){
          return;
        }
        // The page is reversed, and its new first element becomes the anchor for the next
        // loadHistory call.
        Collections.reverse(timMessages);
        if(!timMessages.isEmpty()){
          lastMessage=timMessages.get(0);
        }
        view.showMessages(timMessages);
        // onLoadFinished follows every page, success or error, so the list is always marked as
        // having no more data.
        view.onLoadFinished();
      }

      @Override
      public void onError(int i, String s) {
        if(view!=null){
          // On error, an empty page still ends the refresh state.
          view.showMessages(new ArrayList<>());
          view.onLoadFinished();
        }
      }
    });
  }

  @Override public void sendVoiceMessage(String filePath, long duration) {
    TIMMessage message = TimMessageUtil.buildSoundMessage(filePath, duration);
    // A null build result sends nothing; otherwise the message is sent and added to the list right
    // away with a scroll.
    if (message != null) {
      sendMessageInternal(message);
      view.updateMessage(message, true);
    }
  }

  @Override public void sendMessage(@NonNull TIMMessage imMessage) {
    sendMessageInternal(imMessage);
  }

  private void sendMessageInternal(@NonNull TIMMessage message) {
    messageManager.sendMessage(message, new MsgSendManager.SendCallback<TIMMessage>() {
      @Override
      public void onSuccess(TIMMessage message) {
        if (view != null) {
          view.appendMessage(message);
        }
      }
      @Override
      public void onError(int i, String s) {
        if (view != null) {
          view.showSendError(message , s);
        }
      }
    });
  }

  @Override public void release() {
    view = null;
    // Unregisters the interceptor so the notifier no longer holds this presenter.
    MessageBoardNotifier.getInstance().setListener(null);
    MediaPlayerUtil.getInstance().stop();
  }
}
