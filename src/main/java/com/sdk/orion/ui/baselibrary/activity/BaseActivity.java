/*
 * Base activity that applies the configured theme, drives an optional floating mini player through
 * the lifecycle, and gives subclasses keyboard, toast and navigation helpers. On start the player
 * controller is created once, when the player is supported and enabled. The controller is then
 * told about start, pause, touches and destroy, with the activity's class name as its tag.
 * handleSoftKeyboardPop keeps a view above the soft keyboard by changing its bottom margin
 * whenever the window layout changes.
 */
package com.sdk.orion.ui.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.miniplayer.OrionMiniPlayerController;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionMiniPlayer;
import com.sdk.orion.ui.baselibrary.miniplayer.utils.OrionMiniPlayerUtil;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

public class BaseActivity extends AppCompatActivity {
  private OrionMiniPlayerController mPlayerController;
  private boolean isPlayerCreated = false;
  protected BaseActivity mActivity;
  protected int mTheme;
  // 本sdk的状态栏是单独处理的自己依赖的activity的状态栏 不能处理就在这里修改
  protected boolean mHandleStatusBar;

  /**
   * Shared with the layout listener in handleSoftKeyboardPop; they hold the params and original
   * margin from the most recent call.
   */
  private ViewGroup.MarginLayoutParams mMarginLayoutParams;
  private int bottomMargin;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mHandleStatusBar = OrionResConfig.handleStatusBar(this);

    mActivity = this;
    // The theme id comes from shared config and is also kept in mTheme for subclasses.
    mTheme = OrionResConfig.getInstance().getThemeId();
    setTheme(mTheme);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // showPlayer is checked on every start, so a player enabled later is created on a later start;
    // createPlayer itself ignores repeat calls through isPlayerCreated.
    if (OrionMiniPlayerUtil.isSupportPlayer()) {
      if (showPlayer()) {
        createPlayer();
      }
      // This also runs when the player was created on an earlier start but showPlayer is now
      // false, so an existing controller keeps getting lifecycle calls.
      if (mPlayerController != null) {
        mPlayerController.onStart(getPlayerTag());
      }
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    if (OrionMiniPlayerUtil.isSupportPlayer()) {
      if (mPlayerController != null) {
        mPlayerController.onPause(getPlayerTag());
      }
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (OrionMiniPlayerUtil.isSupportPlayer()) {
      if (mPlayerController != null) {
        mPlayerController.destroy();
      }
    }
  }

  /**
   * Does nothing if the controller or player does not exist yet, so call it after onStart has
   * created them.
   */
  protected void registerPlayerStateListener(OrionMiniPlayer.PlayerStateListener listener) {
    if (mPlayerController != null && mPlayerController.getPlayer() != null) {
      mPlayerController.getPlayer().registerPlayerStateListener(listener);
    }
  }

  /**
   * 是否显示播放控件
   */
  public boolean showPlayer() {
    return OrionMiniPlayerUtil.isShowEnabled();
  }

  /**
   * 播放控制器底部边距
   */
  protected int getMiniPlayerBottomMargin() {
    return DensityUtil.dip2px(mActivity, 15);
  }


  /**
   * The simple class name, e.g. "MainActivity", identifies this screen to the controller in
   * onStart and onPause.
   */
  protected String getPlayerTag() {
    return mActivity.getClass().getSimpleName();
  }

  private void createPlayer() {
    if (isPlayerCreated) {
      return;
    }
    mPlayerController = new OrionMiniPlayerController();
    // The controller learns which screen is starting before it builds the player view with the
    // margin from getMiniPlayerBottomMargin (15dp by default).
    mPlayerController.onStart(getPlayerTag());
    mPlayerController.createPlayer(this, getMiniPlayerBottomMargin());
    isPlayerCreated = true;

  }

  public void updateMargin(int margin) {
    if (mPlayerController != null) {
      mPlayerController.updateMargin(margin);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Touches are passed to the controller first but never consumed here; normal dispatch always
    // follows.
    if (mPlayerController != null && OrionMiniPlayerUtil.isSupportPlayer()) {
      mPlayerController.handleDispatchTouchEvent(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  protected <T extends View> T findView(int id) {
    return findViewById(id);
  }

  public String getEditStr(EditText editText) {
    return editText.getText().toString().trim();
  }

  public boolean hasHandleStatusBar() {
    return mHandleStatusBar;
  }

  public void handleSoftKeyboardPop(final View view) {
    // Only activities that handle the status bar themselves adjust for the keyboard; in all other
    // activities the call does nothing.
    if (!mHandleStatusBar) return;

    // Posted so the layout params are read after work already queued on the view has run.
    view.post(new Runnable() {
      @Override
      public void run() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams))
          return;

        mMarginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        bottomMargin = mMarginLayoutParams.bottomMargin;

        final View decorView = BaseActivity.this.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);

            DisplayMetrics dm = SystemUtil.getScreenSize();
            int screenHeight = dm.heightPixels;
            // Height covered by the keyboard is the screen height minus the bottom of the visible
            // frame, e.g. 1920 - 1100 = 820 px with the keyboard open, and 0 when it is closed.
            int keypadHeight = screenHeight - r.bottom;

            // Comparing against the saved margin applies each change once: the margin grows only
            // from its original value, e.g. from 0 to 820, and is restored only when it differs
            // from that value.
            if (keypadHeight > 0 && (mMarginLayoutParams.bottomMargin == bottomMargin)) { // 软件键盘已展开
              mMarginLayoutParams.setMargins(mMarginLayoutParams.leftMargin, mMarginLayoutParams.topMargin, mMarginLayoutParams.rightMargin, bottomMargin + keypadHeight);
              view.setLayoutParams(mMarginLayoutParams);
            } else if (keypadHeight == 0 && (mMarginLayoutParams.bottomMargin != bottomMargin)) { // 软件键盘已销毁
              mMarginLayoutParams.setMargins(mMarginLayoutParams.leftMargin, mMarginLayoutParams.topMargin, mMarginLayoutParams.rightMargin, bottomMargin);
              view.setLayoutParams(mMarginLayoutParams);
            }
          }
        });
      }
    });
  }

  public void showToast(int resId) {
    showToast(getString(resId));
  }

  public void showToast(String str) {
    // Null or empty strings show nothing.
    if (TextUtils.isEmpty(str)) return;
    Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
  }

  /**
   * 在主线程中Toast
   */
  public void showToastMainThread(int resId) {
    showToastMainThread(getString(resId));
  }

  /**
   * 在主线程中Toast
   */
  public void showToastMainThread(final String msg) {
    // Lets background threads show toasts, because showToast then runs on the UI thread.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showToast(msg);
      }
    });
  }

  public void hideKeyboard() {
    // A focused view is needed for its window token; with no focus nothing happens.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  public void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  protected void openActivity(Class<?> cls) {
    openActivity(cls, null);
  }

  protected void openActivity(Class<?> cls, Bundle options) {
    Intent intent = new Intent(this, cls);
    // Extras are copied into the intent only when given; the overload without a bundle passes
    // null.
    if (options != null) {
      intent.putExtras(options);
    }
    startActivity(intent);
  }
}
