/*
 * Connects CallFragment to its inflated layout. The constructor finds each view by id, casts it to
 * the field's type and stores it in the fragment. It also attaches click listeners that call the
 * fragment's handlers. unbind reverses all of this by nulling the fragment's fields and detaching
 * every listener, and it can run only once. ButterKnife.bind in onCreateView creates this object,
 * and onDestroy calls the returned Unbinder.
 */
package com.qualefen.robotkidmobile.video.call;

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

public class CallFragment_ViewBinding implements Unbinder {
  private CallFragment target;

  /**
   * Each clickable view is held here as well as in the fragment. This lets unbind detach listeners
   * after the fragment fields are nulled. Two of these views have no fragment field at all.
   */
  private View microphoneView;

  private View volumeView;

  private View videoRecordView;

  private View cameraView;

  private View hangupView;

  private View hangupWaitView;

  private View switchCameraView;

  @UiThread
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into its field, and then given its
    // listener.
    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view has another
    // type. A layout mismatch therefore fails here at bind time.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mBigFrame = Utils.findRequiredViewAsType(source, R.id.frame_main_out, "field 'mBigFrame'", FrameLayout.class);
    target.mSmallFrame = Utils.findRequiredViewAsType(source, R.id.frame_move_out, "field 'mSmallFrame'", FrameLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    // The description names both the field and the click method, and it appears in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_microphone, "field 'mIvMicrophone' and method 'microphoneClick'");
    target.mIvMicrophone = Utils.castView(view, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
    microphoneView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs, so a
    // quick double tap flips the mic only once.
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
    // This view and iv_hangup_wait both route to hangupClick, matching the two ids in the
    // fragment's @OnClick.
    view = Utils.findRequiredView(source, R.id.iv_hangup, "field 'mIvHangUp' and method 'hangupClick'");
    target.mIvHangUp = Utils.castView(view, R.id.iv_hangup, "field 'mIvHangUp'", ImageView.class);
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangupClick();
      }
    });
    target.mBackBg = Utils.findRequiredView(source, R.id.back_bg, "field 'mBackBg'");
    target.mVideoTouchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'mVideoTouchView'", VideoTouchView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    // Only a listener is attached here, because the fragment declares no field for this id.
    view = Utils.findRequiredView(source, R.id.iv_hangup_wait, "method 'hangupClick'");
    hangupWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangupClick();
      }
    });
    // Like iv_hangup_wait, this view gets a listener but no fragment field.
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
    CallFragment target = this.target;
    // A second unbind finds target null and throws, so unbind must run exactly once; onDestroy is
    // the only caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no view references after unbind.
    target.mIvIcon = null;
    target.mBigFrame = null;
    target.mSmallFrame = null;
    target.mViewAnimator = null;
    target.mIvMicrophone = null;
    target.mIvVolume = null;
    target.mIvVideoRecord = null;
    target.mLayoutRecordTime = null;
    target.mTvRecordTime = null;
    target.mAvatarAnimaView = null;
    target.mLayoutBtn = null;
    target.mIvCamera = null;
    target.mIvHangUp = null;
    target.mBackBg = null;
    target.mVideoTouchView = null;
    target.mTvDuration = null;

    // Listeners are detached through this object's own references, because the fragment fields are
    // already null at this point.
    microphoneView.setOnClickListener(null);
    microphoneView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
    hangupWaitView.setOnClickListener(null);
    hangupWaitView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
