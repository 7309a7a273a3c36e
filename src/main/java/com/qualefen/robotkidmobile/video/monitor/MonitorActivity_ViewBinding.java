/*
 * Connects the monitor activity to its layout: the constructor finds each view by id in the source
 * view, casts it to its field type and stores it in the target's fields. For clickable views it
 * also keeps the view in a private field and sets a debouncing click listener that calls the
 * matching handler. Portrait and overlay buttons share handlers, so either copy of a control runs
 * the same method and updates the same state. unbind clears the target's fields, detaches each
 * stored listener and drops the target, so a second unbind throws.
 */
package com.qualefen.robotkidmobile.video.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MonitorLayout;

public class MonitorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind and checked there to detect a repeated call.
   */
  private MonitorActivity target;

  /**
   * Views that got click listeners, kept so that unbind can detach them; iv_back and iv_zoom_out
   * have no activity field and are reachable only through these.
   */
  private View volumeView;
  private View volumeZoomOutView;
  private View videoRecordView;
  private View videoRecordZoomOutView;
  private View chatView;
  private View chatZoomOutView;
  private View cameraView;
  private View cameraZoomOutView;
  private View backZoomOutView;
  private View zoomInView;
  private View backView;
  private View zoomOutView;

  /**
   * Each quoted description names the field and method involved and is used in the error raised
   * when a required view is absent from source or has the wrong type.
   */
  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target, View source) {
    this.target = target;

    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mFrameContent'", MonitorLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    // One local variable is reused for every clickable view: it is looked up, cast into the field,
    // stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_volume, "field 'mIvVolume' and method 'volumeClick'");
    target.mIvVolume = Utils.castView(view, R.id.iv_volume, "field 'mIvVolume'", ImageView.class);
    volumeView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not toggle
    // mute twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.volumeClick();
      }
    });
    // The overlay volume button also calls volumeClick, so both copies act on the same muted flag.
    view = Utils.findRequiredView(source, R.id.iv_volume_zoom_out, "field 'mIvVolumeZoomOut' and method 'volumeClick'");
    target.mIvVolumeZoomOut = Utils.castView(view, R.id.iv_volume_zoom_out, "field 'mIvVolumeZoomOut'", ImageView.class);
    volumeZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.volumeClick();
      }
    });
    // Record buttons in both layouts call videoRecordClick, which flips the activated state of
    // both buttons together.
    view = Utils.findRequiredView(source, R.id.iv_video_record, "field 'mIvVideoRecord' and method 'videoRecordClick'");
    target.mIvVideoRecord = Utils.castView(view, R.id.iv_video_record, "field 'mIvVideoRecord'", ImageView.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_record_zoom_out, "field 'mIvVideoRecordZoomOut' and method 'videoRecordClick'");
    target.mIvVideoRecordZoomOut = Utils.castView(view, R.id.iv_video_record_zoom_out, "field 'mIvVideoRecordZoomOut'", ImageView.class);
    videoRecordZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoRecordClick();
      }
    });
    // Both chat buttons lead to chatClick, which releases the presenter and switches to the chat
    // screen.
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'chatClick'");
    target.mIvChat = Utils.castView(view, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_zoom_out, "field 'mIvChatZoomOut' and method 'chatClick'");
    target.mIvChatZoomOut = Utils.castView(view, R.id.iv_chat_zoom_out, "field 'mIvChatZoomOut'", ImageView.class);
    chatZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatClick();
      }
    });
    // Layouts and text views get no listener, so they go straight into fields and are not kept
    // here.
    target.mLayoutRecordTime = Utils.findRequiredViewAsType(source, R.id.layout_record_time, "field 'mLayoutRecordTime'", LinearLayout.class);
    target.mLayoutRecordTimeZoomOut = Utils.findRequiredViewAsType(source, R.id.layout_record_time_zoom_out, "field 'mLayoutRecordTimeZoomOut'", LinearLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvRecordTimeZoomOut = Utils.findRequiredViewAsType(source, R.id.tv_record_time_zoom_out, "field 'mTvRecordTimeZoomOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'cameraClick'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_zoom_out, "field 'mIvCameraZoomOut' and method 'cameraClick'");
    target.mIvCameraZoomOut = Utils.castView(view, R.id.iv_camera_zoom_out, "field 'mIvCameraZoomOut'", ImageView.class);
    cameraZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraClick();
      }
    });
    // Only the overlay back button has a field, because showPlayer adds it to the overlay control
    // group; the portrait back button below is bound to the method only.
    view = Utils.findRequiredView(source, R.id.iv_back_zoom_out, "field 'mIvBackZoomOut' and method 'backClick'");
    target.mIvBackZoomOut = Utils.castView(view, R.id.iv_back_zoom_out, "field 'mIvBackZoomOut'", ImageView.class);
    backZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    // The zoom-in button returns from full-screen landscape to the portrait layout.
    view = Utils.findRequiredView(source, R.id.iv_zoom_in, "field 'mIvZoomIn' and method 'zoomInClick'");
    target.mIvZoomIn = Utils.castView(view, R.id.iv_zoom_in, "field 'mIvZoomIn'", ImageView.class);
    zoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomInClick();
      }
    });
    // The container, the top animator and the loading image only need fields; showPlayer and
    // stopLoading work on the top animator and loading image.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mViewAnimatorTop = Utils.findRequiredViewAsType(source, R.id.view_animator_top, "field 'mViewAnimatorTop'", ViewAnimator.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    // iv_back is looked up only to attach backClick, so it has no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    // iv_zoom_out is wired to zoomOutClick without a field, like iv_back.
    view = Utils.findRequiredView(source, R.id.iv_zoom_out, "method 'zoomOutClick'");
    zoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomOutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a repeated
    // call hits the null check and throws.
    MonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views after unbinding.
    target.mFrameContent = null;
    target.mViewAnimator = null;
    target.mIvVolume = null;
    target.mIvVolumeZoomOut = null;
    target.mIvVideoRecord = null;
    target.mIvVideoRecordZoomOut = null;
    target.mIvChat = null;
    target.mIvChatZoomOut = null;
    target.mLayoutRecordTime = null;
    target.mLayoutRecordTimeZoomOut = null;
    target.mTvRecordTime = null;
    target.mTvRecordTimeZoomOut = null;
    target.mIvCamera = null;
    target.mIvCameraZoomOut = null;
    target.mIvBackZoomOut = null;
    target.mIvZoomIn = null;
    target.mLayoutContent = null;
    target.mViewAnimatorTop = null;
    target.mIvLoading = null;

    // Each listener captures the target, so removing the listeners breaks the link from the views
    // back to the activity.
    volumeView.setOnClickListener(null);
    volumeView = null;
    volumeZoomOutView.setOnClickListener(null);
    volumeZoomOutView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
    videoRecordZoomOutView.setOnClickListener(null);
    videoRecordZoomOutView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    chatZoomOutView.setOnClickListener(null);
    chatZoomOutView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    cameraZoomOutView.setOnClickListener(null);
    cameraZoomOutView = null;
    backZoomOutView.setOnClickListener(null);
    backZoomOutView = null;
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    backView.setOnClickListener(null);
    backView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
  }
}
