/*
 * Connects DebugFragment to its inflated layout. The constructor finds the infoc switch and stores
 * it in the fragment's field. It then finds each button and routes its clicks through a debouncing
 * listener to onButtonClick. Each button is kept in a field so unbind can detach its listener and
 * drop the references; after that the binding cannot be used again. Lookups fail with the given
 * description when an id is missing from the layout.
 */
package com.qualefen.robotkidmobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class DebugFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private DebugFragment target;

  /**
   * This and the following view fields exist only so unbind can clear each button's click
   * listener.
   */
  private View msgCenterView;

  private View videoChatView;

  private View videoMonitorView;

  private View scanView;

  private View sendCaptureView;

  private View switchEnvView;

  private View vodView;

  private View habitView;

  private View qqView;

  private View bindPhoneView;

  private View asrQueryView;

  private View cubeView;

  @UiThread
  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_infoc, "field 'mSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_msg_center, "method 'onButtonClick'");
    msgCenterView = view;
    // The debouncing listener suppresses rapid repeated clicks. Every button below follows the
    // same pattern and forwards the clicked view, whose id onButtonClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_videochat, "method 'onButtonClick'");
    videoChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_monitor, "method 'onButtonClick'");
    videoMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onButtonClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_capture, "method 'onButtonClick'");
    sendCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_env, "method 'onButtonClick'");
    switchEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vod, "method 'onButtonClick'");
    vodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_habit, "method 'onButtonClick'");
    habitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onButtonClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_phone, "method 'onButtonClick'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asr_query, "method 'onButtonClick'");
    asrQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cube, "method 'onButtonClick'");
    cubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and then cleared, so a second call finds null and throws
    // instead of touching views twice.
    DebugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitch = null;

    // Listeners are removed because each one references the fragment, which the views would
    // otherwise keep reachable.
    msgCenterView.setOnClickListener(null);
    msgCenterView = null;
    videoChatView.setOnClickListener(null);
    videoChatView = null;
    videoMonitorView.setOnClickListener(null);
    videoMonitorView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    sendCaptureView.setOnClickListener(null);
    sendCaptureView = null;
    switchEnvView.setOnClickListener(null);
    switchEnvView = null;
    vodView.setOnClickListener(null);
    vodView = null;
    habitView.setOnClickListener(null);
    habitView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    asrQueryView.setOnClickListener(null);
    asrQueryView = null;
    cubeView.setOnClickListener(null);
    cubeView = null;
  }
}
