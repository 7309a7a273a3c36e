/*
 * Defines the view calls the presenter makes (pages, sent messages, send errors, updates) and the
 * operations the activity asks of the presenter.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

class MessageBoardContract {
  interface MessageBoardView {
    void showMessages(@NonNull List<TIMMessage> messages);
    void appendMessage(@NonNull TIMMessage imMessage);
    void showSendError(@NonNull TIMMessage message , String error);
    void updateMessage(@NonNull TIMMessage imMessage, boolean scrollToBottom);

    void onLoadFinished();
  }
  /**
   * execute(), which the activity calls once at startup, comes from Callback2.
   */
  interface MessageBoardPresenter extends Callback2{
    void loadHistory();

    void sendVoiceMessage(String filePath, long duration);

    void sendMessage(@NonNull TIMMessage message);

    void release();

  }
}
