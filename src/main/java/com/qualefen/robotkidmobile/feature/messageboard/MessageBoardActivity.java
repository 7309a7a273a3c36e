/*
 * Records hold-to-talk voice messages and shows them in a paged list that can replay them. Touches
 * on the record button go through recordTouch and basicEventTransmit, which start the
 * AudioRecorder and either drop the recording or hand it to the presenter after a 500 ms delay.
 * Every feedback state goes through showRecordHint, which updates the shared
 * RecordSoundPopupWindow and re-arms its auto-dismiss on the shared Handler. RecordTimer ticks
 * once a second to count down and force a send at 60 s. Presenter callbacks come back through the
 * MessageBoardView methods, which update the adapter and scroll.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AudioRecorder;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.common.util.MicrophoneChecker;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.msg.MsgSendManager;
import com.qualefen.msg.util.TimMessageUtil;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.util.MediaPlayerUtil;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.RecordSoundPopupWindow;
import com.qualefen.robotkidmobile.widget.RobotTipDialog;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 */
public class MessageBoardActivity extends BaseActivity implements MessageBoardContract.MessageBoardView {
  @BindView(R.id.recycler_view) RobotRecyclerView mRecyclerView;
  @BindView(R.id.fiv_record) TextView mTvRecord;

  private RecordSoundPopupWindow recordPopup;
  private Handler handler;
  private DismissPopupTask dismissPopupTask;

  private AudioRecorder audioRecorder;
  /**
   * Raw screen coordinates of the ACTION_DOWN that started the recording, used to measure how far
   * the finger has dragged.
   */
  private float touchDownX;
  private float touchDownY;
  /**
   * True while the finger is more than 100 px from the down point; a release in this state
   * discards the recording.
   */
  private boolean movedAway;
  /**
   * Seconds since recording started, counted by RecordTimer and reset on each ACTION_DOWN.
   */
  private int elapsedSeconds;
  /**
   * Set when RecordTimer auto-sends at 60 s, so the later release neither sends again nor shows
   * the cancel hint.
   */
  private boolean timedOut;
  /**
   * Set once the countdown starts at 50 s, so amplitude updates stop overwriting the countdown
   * popup.
   */
  private boolean volumeMuted;
  private RecordTimer timerTask;
  /**
   * The popup is only opened while this is true, so hints that arrive after onPause do not show a
   * window.
   */
  private boolean resumed;
  private Adapter adapter;
  private MessageBoardContract.MessageBoardPresenter presenter;
  /**
   * A click loads the message's sound file, plays it from that row and then marks the sound; a
   * resend passes the same message back to the presenter.
   */
  private Adapter.MessageActionListener messageListener = new Adapter.MessageActionListener() {
    @Override
    public void onMessageClicked(int pos, TIMMessage message) {
      TimMessageUtil.loadSoundFile(message, new MsgSendManager.SendCallback<String>() {
        @Override
        public void onSuccess(String s) {
          playVoiceMessage(s, pos);
          TimMessageUtil.markSound(message);
        }

        @Override
        public void onError(int i, String s) {

        }
      });
    }

    @Override
    public void onResendClicked(TIMMessage imMessage) {
      presenter.sendMessage(imMessage);
      adapter.notifyDataSetChanged();
    }
  };
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The recorder, popup, handler and runnables are all created here, before any touch or
    // presenter callback can use them.
    audioRecorder = new AudioRecorder();
    audioRecorder.setListener(new AudioRecorder.NoOpRecorderListener() {
      // Amplitude is shown as popup status 1 unless the countdown has taken over the popup.
      @Override public void onAmplitude(int amplitude) {
        super.onAmplitude(amplitude);
        if (!volumeMuted) {
          showRecordHint(1, amplitude);
        }
      }
    });
    recordPopup = new RecordSoundPopupWindow(this);
    handler = new Handler();
    dismissPopupTask = new DismissPopupTask();

    timerTask = new RecordTimer();

    mRecyclerView.setViewState(0);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setOnRefreshListener(this::refreshMessages);
    // Adds 8 dp above and below every row.
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DisplayUtils.dpToPx(8f);
        outRect.top = DisplayUtils.dpToPx(8f);
      }
    });
    mRecyclerView.setOnScrollChangeListener(this::setHintVisible);
    // The adapter is attached before presenter.execute(), because loaded history goes into
    // adapter.prependMessages.
    adapter = new Adapter(new ArrayList<>(), messageListener);
    mRecyclerView.setAdapter(adapter);
    presenter = new MessageBoardPresenterImpl(this);
    presenter.execute();
  }

  private void refreshMessages() {
    presenter.loadHistory();
  }

  private void setHintVisible(int scrollY) {
    // The shadow is hidden only at scroll offset 0, the top of the list.
    setShadowVisibility(scrollY == 0 ? View.INVISIBLE : View.VISIBLE);
  }
  @Override
  protected void onResume() {
    resumed = true;
    super.onResume();
  }
  @Override
  protected void onPause() {
    resumed = false;
    super.onPause();
    MediaPlayerUtil.getInstance().stop();
    if (adapter != null) {
      adapter.stopPlaying();
    }
    dismissRecordPopup();
    new MsgSendManager(1, PrefsProvider.getPrefs().userId().get())
        .markRead(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches this view from the presenter so late callbacks are dropped.
    presenter.release();
  }

  private void dismissRecordPopup() {
    if (recordPopup != null && recordPopup.isShowing()) {
      recordPopup.dismiss();
    }
  }

  private boolean hasPermission;
  /**
   * Microphone access is checked only on ACTION_DOWN; the other events of the same gesture reuse
   * that result, and the method always returns false.
   */
  @OnTouch(R.id.fiv_record)
  public boolean recordTouch(View view , MotionEvent motionEvent){
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      checkRecordPermission();
    }
    if (hasPermission) {
      return basicEventTransmit(motionEvent);
    }
    return false;
  }

  private void checkRecordPermission() {
    if (MicrophoneChecker.isMicrophoneAvailable(this)) {
      hasPermission = true;
    } else {
      hasPermission = false;
      showPermissionDialog();
    }
  }

  private boolean recording;
  /**
   * ACTION_DOWN starts a recording; ACTION_MOVE tracks drag distance; ACTION_UP or ACTION_CANCEL
   * decides between discarding and sending.
   */
  private boolean basicEventTransmit(MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ReportHelper.reportAction(getPageName(), getString(R.string.send_message));
        touchDownX = motionEvent.getRawX();
        touchDownY = motionEvent.getRawY();
        mTvRecord.setText(getText(R.string.text_record_btn_down));
        startRecording();
        movedAway = false;
        timedOut = false;
        volumeMuted = false;
        elapsedSeconds = 0;
        recording = true;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        mTvRecord.setText(getText(R.string.text_record_btn_up));
        // Dragged away discards the recording; otherwise it is sent after a delay unless the 60 s
        // timer has already sent it.
        if (movedAway) {
          stopRecording();
        } else if (!timedOut) {
          sendRecording();
        }
        movedAway = false;
        // Closes the popup on the next loop pass; a later status 3 or 5 hint can still reopen it,
        // because those are allowed when not recording.
        handler.post(dismissPopupTask);
        recording = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float x = motionEvent.getRawX() - touchDownX;
        float y = motionEvent.getRawY() - touchDownY;
        // For example, a drag of 60 px right and 90 px down gives sqrt(3600 + 8100) ≈ 108 px,
        // which is over 100, so the release will cancel.
        float distance = (float) Math.sqrt((x * x) + (y * y));
        if (distance > 100f) {
          movedAway = true;
          if (!timedOut) {
            showRecordHint(2, 0);
          }
        } else {
          movedAway = false;
        }
        break;
    }
    return false;
  }
  private void startRecording() {
    // If the previous release's 500 ms send is still waiting, it runs now, so that recording is
    // stopped and sent before the recorder restarts.
    if (pendingSend != null) {
      handler.removeCallbacks(pendingSend);
      pendingSend.run();
    }
    audioRecorder.start();
    showRecordHint(1, 0);
    // The first RecordTimer tick comes one second after the start.
    handler.postDelayed(timerTask, 1000);
    MediaPlayerUtil.getInstance().stop();
    if (adapter != null) {
      adapter.stopPlaying();
    }
  }

  private void stopRecording() {
    audioRecorder.stop();
    handler.removeCallbacks(timerTask);
  }

  /**
   * Stop and send run 500 ms after release, or at once if a new recording starts first. A duration
   * under 1 in AudioRecorder's units is rejected as too short and nothing is sent.
   */
  private Runnable pendingSend;

  private void sendRecording() {
    // The runnable clears pendingSend first, so startRecording cannot run it a second time.
    pendingSend = new Runnable() {
      @Override public void run() {
        pendingSend = null;
        stopRecording();
        long duration = audioRecorder.getDuration();
        if (duration < 1) {
          showRecordHint(0, 0);
          showRecordHint(3, 0);
        } else {
          presenter.sendVoiceMessage(audioRecorder.getFilePath(), duration);
        }
      }
    };
    handler.postDelayed(pendingSend, 500);
  }
  @Override public void showMessages(@NonNull List<TIMMessage> messages) {
    // Ends the pull-to-refresh state and puts the loaded page at the front of the list.
    mRecyclerView.refreshComplete();
    adapter.prependMessages(messages);
  }
  @Override public void appendMessage(@NonNull TIMMessage imMessage) {
    // Status 5 is shown even when no recording is active.
    showRecordHint(5, 0);
    adapter.notifyDataSetChanged();
    scrollToBottom();
  }

  @Override public void showSendError(@NonNull TIMMessage message, String error) {
    adapter.notifyDataSetChanged();
    ToastUtil.showToast(error);
    scrollToBottom();
  }
  @Override public void updateMessage(@NonNull TIMMessage imMessage, boolean scrollToBottom) {
    // The presenter asks for a scroll for the user's own voice sends, but not for messages from
    // its interceptor.
    adapter.addMessage(imMessage);
    if (scrollToBottom) {
      scrollToBottom();
    }
  }

  @Override public void onLoadFinished() {
    mRecyclerView.markNoMoreData();
  }

  private void scrollToBottom(){
    if (adapter==null){
      return;
    }
    // Scrolls to the last index, getItemCount() - 1.
    mRecyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount()-1);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context , MessageBoardActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected String getPageName() {
    return getString(R.string.page_message_record);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_leave_message;
  }

  @Override
  protected String getScreenTitle() {
    return "与宝宝的互动时光";
  }

  private void playVoiceMessage(String path, int position) {
    // Any current playback is stopped before the new callback is installed, so the old track's
    // stop only resets the adapter.
    MediaPlayerUtil.getInstance().stop();

    MediaPlayerUtil.getInstance().setCallback(new MediaPlayerUtil.PlaybackListener() {
      @Override
      public void onCompleted() {
        adapter.stopPlaying();
        // When a clip finishes, playback continues with the next row (position + 1), but only if
        // that row's view is laid out.
        View child = mRecyclerView.getLayoutManager().findViewByPosition(position + 1);
        if (child != null) {
          RecyclerView.ViewHolder childViewHolder = mRecyclerView.getRecyclerView().getChildViewHolder(child);
          adapter.continuePlay(childViewHolder);
        }
      }

      @Override
      public void onStopped() {
        adapter.stopPlaying();
      }
    });

    MediaPlayerUtil.getInstance().playFile(path);
  }

  /**
   * Indexed by amplitude level 0 to 5 in showRecordHint status 1.
   */
  private static final int[] softwareIconRes =
      new int[] { R.string.icon_volume0, R.string.icon_volume1, R.string.icon_volume2,
          R.string.icon_volume3, R.string.icon_volume4, R.string.icon_volume5 };

 /**
  * Status codes: 1 amplitude level, 2 release-to-cancel, 3 too short, 4 countdown (value = seconds
  * left), 5 sent. Except for 3 and 5, does nothing unless a recording is in progress. Every call
  * re-arms a 1100 ms auto-dismiss, so the popup closes 1.1 s after the last update.
  */
 private void showRecordHint(int status, int value) {
   if (!recording && status != 3 && status != 5) {
     return;
   }
    // The icon size is reset to 80 on every call; only the countdown shrinks it to 70.
    recordPopup.setIconSize(80);
    switch (status) {
      case 1:
        if (!movedAway) {
          recordPopup.setTitleRes(R.string.text_scroll_cancel_send);
          // For example, amplitude 3 shows icon_volume3; a level of 6 or more keeps the current
          // icon and only updates the title.
          int index = value;
          if (index < softwareIconRes.length) {
            recordPopup.setIconRes(softwareIconRes[index]);
          }
        }
        break;
      case 2:
        recordPopup.setIconRes(R.string.icon_cancel);
        recordPopup.setTitleRes(R.string.text_up_cancel_send);
        break;
      case 3:
        recordPopup.setIconRes(R.string.icon_caution);
        recordPopup.setTitleRes(R.string.text_to_short);
        break;
      case 4:
        recordPopup.setIconSize(70);
        recordPopup.setIconText(String.valueOf(value));
        recordPopup.setTitleRes(R.string.text_time_send);
        break;
      case 5:
        recordPopup.setIconRes(R.string.icon_right);
        recordPopup.setTitleRes(R.string.text_already_send);
        break;
    }
    if (resumed && !recordPopup.isShowing()) {
      recordPopup.show(getWindow().getDecorView());
    }
    // Removing before posting keeps a single pending dismiss, 1100 ms after the latest hint.
    handler.removeCallbacks(dismissPopupTask);
    handler.postDelayed(dismissPopupTask, 1100);
  }
  /**
   * Posted once a second from startRecording until stopRecording removes it or the 60th tick stops
   * rescheduling.
   */
  private class RecordTimer implements Runnable {
    @Override public void run() {
      elapsedSeconds++;
      Log.d("MessageBoardActivity" , "run: " + elapsedSeconds);
      // The countdown shows seconds left: tick 50 shows 10, tick 59 shows 1, and tick 60 shows 0.
      if (elapsedSeconds >= 50 && !movedAway) {
        volumeMuted = true;
        showRecordHint(4, 60 - elapsedSeconds);
      }
      if (elapsedSeconds == 60) {
        // At 60 s the send is queued for 500 ms later and no new tick is posted; timedOut makes
        // the release skip its own send.
        sendRecording();
        timedOut = true;
      } else {
        handler.postDelayed(timerTask, 1000);
      }
    }
  }
  private class DismissPopupTask implements Runnable {
    @Override public void run() {
      dismissRecordPopup();
    }
  }

  private void showPermissionDialog() {
    RobotTipDialog tipDialog = RobotTipDialog.newInstance();
    tipDialog.setContent("该功能需要麦克风权限才能正常使用");
    tipDialog.setTitleVisible(false);
    tipDialog.setButtonsVisible(true);
    tipDialog.setButtonTexts("取消" , "去授权");
    // The confirm button opens the app settings page through onBackClick.
    tipDialog.setOnConfirmListener(MessageBoardActivity::onBackClick);
    if (!tipDialog.isShowing()) {
      tipDialog.show(getSupportFragmentManager() , "");
    }
  }

  private static void onBackClick(View view) {
    PermissionChecker.getInstance().showAppSettings("开启麦克风权限");
  }
}
