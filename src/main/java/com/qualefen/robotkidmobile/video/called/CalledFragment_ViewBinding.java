/*
 * Connects CalledFragment's annotated fields and click methods to the inflated layout. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * stores it on the fragment. For clickable views it also installs a listener that calls the
 * matching fragment method. Views with listeners are kept in fields here so unbind can later
 * detach them. CalledFragment calls unbind once from onDestroy through the Unbinder returned by
 * ButterKnife.bind, after which all its view fields are null.
 */
package com.qualefen.robotkidmobile.video.called;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.videocall.lib.view.VideoTouchView;
import com.airbnb.lottie.LottieAnimationView;

public class CalledFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as released, and a second unbind then
   * throws.
   */
  private CalledFragment target;

  /**
   * One field per view that received a click listener, kept only so unbind can remove that
   * listener.
   */
  private View hangupView;

  private View microphoneView;

  private View volumeView;

  private View videoRecordView;

  private View cameraView;

  private View answerLayoutView;

  private View hangupLayoutView;

  private View switchCameraView;

  /**
   * Runs on the UI thread. Each required lookup throws if the id is missing from the layout,
   * quoting the field and method names in the message. A layout that drops one of these ids
   * therefore fails at bind time rather than later.
   */
  @UiThread
  public CalledFragment_ViewBinding(final CalledFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener.
    View view;
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.ViewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    view = Utils.findRequiredView(source, R.id.iv_hangup, "field 'mIvHangup' and method 'hangupClick'");
    target.mIvHangup = Utils.castView(view, R.id.iv_hangup, "field 'mIvHangup'", ImageView.class);
    hangupView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a fast double tap on hang-up calls hangupClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangupClick();
      }
    });
    target.mFrameMain = Utils.findRequiredViewAsType(source, R.id.frame_main_out, "field 'mFrameMain'", FrameLayout.class);
    target.mFrameMove = Utils.findRequiredViewAsType(source, R.id.frame_move_out, "field 'mFrameMove'", FrameLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_microphone, "field 'mIvMicrophone' and method 'microphoneClick'");
    target.mIvMicrophone = Utils.castView(view, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
    microphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.microphoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_volume, "field 'mIvVolume' and method 'volimeClick'");
    target.mIvVolume = Utils.castView(view, R.id.iv_volume, "field 'mIvVolume'", ImageView.class);
    volumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.volimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_record, "field 'mIvVideoRecord' and method 'videoRecordClick'");
    target.mIvVideoRecord = Utils.castView(view, R.id.iv_video_record, "field 'mIvVideoRecord'", ImageView.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoRecordClick();
      }
    });
    target.mLayoutRecordTime = Utils.findRequiredViewAsType(source, R.id.layout_record_time, "field 'mLayoutRecordTime'", LinearLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mAvatarAnimaView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAvatarAnimaView'", LottieAnimationView.class);
    target.mLayoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'mLayoutBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'cameraClick'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraClick();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_answer, "field 'mLLAnswer' and method 'answerClick'");
    target.mLLAnswer = Utils.castView(view, R.id.ll_answer, "field 'mLLAnswer'", LinearLayout.class);
    answerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.answerClick();
      }
    });
    // The ringing hang-up button and the in-call hang-up icon both call hangupClick.
    view = Utils.findRequiredView(source, R.id.ll_hangup, "field 'mLLHangup' and method 'hangupClick'");
    target.mLLHangup = Utils.castView(view, R.id.ll_hangup, "field 'mLLHangup'", LinearLayout.class);
    hangupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangupClick();
      }
    });
    target.mVideoTouchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'mVideoTouchView'", VideoTouchView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    // The switch-camera button has no fragment field; it is only looked up here, and its listener
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'switchCameraClick'");
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCameraClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalledFragment target = this.target;
    // A second call is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the views can be collected; any later access from
    // the fragment would find null.
    target.mViewAnimator = null;
    target.mIvHangup = null;
    target.mFrameMain = null;
    target.mFrameMove = null;
    target.mIvIcon = null;
    target.mIvMicrophone = null;
    target.mIvVolume = null;
    target.mIvVideoRecord = null;
    target.mLayoutRecordTime = null;
    target.mTvRecordTime = null;
    target.mAvatarAnimaView = null;
    target.mLayoutBtn = null;
    target.mIvCamera = null;
    target.mTvName = null;
    target.mLLAnswer = null;
    target.mLLHangup = null;
    target.mVideoTouchView = null;
    target.mTvDuration = null;

    // Listeners are removed so the detached views no longer hold the fragment through the captured
    // target.
    hangupView.setOnClickListener(null);
    hangupView = null;
    microphoneView.setOnClickListener(null);
    microphoneView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    answerLayoutView.setOnClickListener(null);
    answerLayoutView = null;
    hangupLayoutView.setOnClickListener(null);
    hangupLayoutView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
