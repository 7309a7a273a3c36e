/*
 * Hosts a video call screen, choosing between an outgoing-call fragment and an incoming-call
 * fragment from the "action" value of the launching intent. When the intent has a data URI, its
 * query parameters supply both the action and the called id; otherwise the extras do. While alive
 * it is registered with EventBus and shows a toast for each network status change. Once
 * registerCameraCallback is called it watches camera availability; if a camera becomes unavailable
 * while the activity is not in the foreground, the next onResume shows a toast and finishes the
 * activity.
 */
package com.qualefen.robotkidmobile.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.event.NetworkStatusEvent;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.common.util.SystemUtils;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.video.call.CallFragment;
import com.qualefen.robotkidmobile.video.called.CalledFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {

  @BindView(R.id.fl_container) FrameLayout mFlContainer;

  private String calledId;
  private String action;
  private CameraManager cameraManager;
  private Object availabilityCallback;
  private boolean cameraRegistered = false;
  private boolean cameraUnavailable = false;
  private boolean inForeground = false;

  /**
   * Launches an outgoing call to the given id through extras, which parseIntent reads back.
   */
  public static void start(Context context, String id) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("action", "action_call");
    intent.putExtra("called_id", id);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window flags are set before the layout is inflated, so the call screen goes full screen,
    // keeps the screen on and appears over the lock screen.
    SystemUtils.enableFullScreen(getWindow());
    SystemUtils.keepScreenOn(getWindow());
    SystemUtils.showOverLockScreen(getWindow());
    setContentView(R.layout.activity_chat);
    ButterKnife.bind(this);
    // Parsing must come first because dispatchAction reads the fields it sets; a missing or
    // unknown action leaves the container empty.
    parseIntent(getIntent());
    dispatchAction();
    EventBus.getDefault().register(this);
  }

  private void dispatchAction() {
    if (action == null) {
      return;
    }
    switch (action) {
      case "action_call":
        initCall();
        break;

      case "action_called":
        initCalled();
        break;
      default:
        break;
    }
  }

  private void parseIntent(Intent intent) {
    // A URI such as one with ?action=action_called&called_id=42 fills both fields, and then the
    // extras are not read at all.
    Uri data = intent.getData();
    if (data != null) {
      calledId = data.getQueryParameter("called_id");
      action = data.getQueryParameter("action");
    } else {
      calledId = intent.getStringExtra("called_id");
      action = intent.getStringExtra("action");
    }
  }

  private void initCall() {
    Log.i("ChatActivity", "initCall");
    // Outgoing calls are locked to landscape; incoming calls keep the default orientation.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    CallFragment callFragment = CallFragment.newInstance(calledId);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fl_container, callFragment)
        .show(callFragment)
        .commit();
  }

  private void initCalled() {
    Log.i("ChatActivity", "initCalled");
    // Receives the whole launching intent instead of the parsed fields.
    CalledFragment calledFragment = CalledFragment.newInstance(getIntent());
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_container, calledFragment)
        .commit();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Unregisters under the same conditions as registerCameraCallback, so a callback is removed
    // only if it was actually registered.
    if (cameraManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
        && cameraRegistered) {
      cameraManager.unregisterAvailabilityCallback((CameraManager.AvailabilityCallback) availabilityCallback);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    Log.d("ChatActivity", "onResume: ");
    inForeground = true;
    // Acts on loss recorded while the activity was in the background.
    if (cameraUnavailable) {
      ToastUtils.showToast("无法获取摄像头数据，请重新连接");
      finish();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    inForeground = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void networkStatusChange(NetworkStatusEvent event) {
    ToastUtil.showToast(NetworkUtils.getNetworkTypeName(event));
  }

  public void registerCameraCallback() {
    // The manager is fetched on every API level, but the callback is created and registered only
    // above API 21, which is why onDestroy repeats the version check.
    cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      createCameraCallback();
      // Callbacks are delivered on the main looper, the same thread that runs onResume and
      // onPause, so the flags are read and written on one thread.
      cameraManager.registerAvailabilityCallback((CameraManager.AvailabilityCallback) availabilityCallback,
          new Handler(Looper.getMainLooper()));
      cameraRegistered = true;
    }
  }

  private void createCameraCallback() {
    availabilityCallback = new CameraManager.AvailabilityCallback() {
      @Override public void onCameraAvailable(@NonNull String s) {
        super.onCameraAvailable(s);
        Log.d("ChatActivity", "onCameraAvailable: " + s);
      }

      @Override public void onCameraUnavailable(@NonNull String s) {
        super.onCameraUnavailable(s);
        Log.d("ChatActivity", "onCameraUnavailable: " + s);
        // Loss while in the foreground is only logged; only loss in the background marks the call
        // for finishing on return.
        if (!inForeground) {
          cameraUnavailable = true;
        }
      }
    };
  }
}
