package com.qualefen.robotkidmobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View viewMonitor;

  private View viewVideoChat;

  private View viewPermissionPrompt;

  private View viewPhoneRecord;

  private View viewMessageBoard;

  private View viewVoiceRecord;

  private View viewMsgCenter;

  private View viewRobotSettings;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow, "field 'mShadowView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_monitor, "field 'mMonitorView' and method 'monitor'");
    target.mMonitorView = Utils.castView(view, R.id.tv_monitor, "field 'mMonitorView'", FontIconView.class);
    viewMonitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.monitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_chat, "field 'mChatView' and method 'videoChat'");
    target.mChatView = Utils.castView(view, R.id.tv_video_chat, "field 'mChatView'", FontIconView.class);
    viewVideoChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoChat();
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mMissCallPromptsView = Utils.findRequiredViewAsType(source, R.id.view_call_hint, "field 'mMissCallPromptsView'", TextView.class);
    target.mLeaveMsgPromptsView = Utils.findRequiredViewAsType(source, R.id.message_stat, "field 'mLeaveMsgPromptsView'", TextView.class);
    target.mUnReadMsgPromptsView = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mUnReadMsgPromptsView'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_permission, "field 'mLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_permission_prompt, "field 'mTvPermissionPrompt' and method 'goTopenPermission'");
    target.mTvPermissionPrompt = Utils.castView(view, R.id.tv_permission_prompt, "field 'mTvPermissionPrompt'", TextView.class);
    viewPermissionPrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTopenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone_record, "method 'callRecords'");
    viewPhoneRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_board, "method 'messageBoard'");
    viewMessageBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.messageBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_record, "method 'voiceRecord'");
    viewVoiceRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_msg, "method 'onMsgCenterPage'");
    viewMsgCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsgCenterPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_robot_settings, "method 'robotSettings'");
    viewRobotSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.robotSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadowView = null;
    target.mScrollView = null;
    target.mMonitorView = null;
    target.mChatView = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvPicture = null;
    target.mViewAnimator = null;
    target.mMissCallPromptsView = null;
    target.mLeaveMsgPromptsView = null;
    target.mUnReadMsgPromptsView = null;
    target.mGridLayout = null;
    target.mLinearLayout = null;
    target.mTvPermissionPrompt = null;

    viewMonitor.setOnClickListener(null);
    viewMonitor = null;
    viewVideoChat.setOnClickListener(null);
    viewVideoChat = null;
    viewPermissionPrompt.setOnClickListener(null);
    viewPermissionPrompt = null;
    viewPhoneRecord.setOnClickListener(null);
    viewPhoneRecord = null;
    viewMessageBoard.setOnClickListener(null);
    viewMessageBoard = null;
    viewVoiceRecord.setOnClickListener(null);
    viewVoiceRecord = null;
    viewMsgCenter.setOnClickListener(null);
    viewMsgCenter = null;
    viewRobotSettings.setOnClickListener(null);
    viewRobotSettings = null;
  }
}
