/*
 * Keeps a view above the soft keyboard by setting its bottom padding. On every global layout pass
 * it compares the screen height with the bottom of the window's visible frame and pads by the
 * difference. It works only on KITKAT and later. The listener is added in the constructor, and
 * registerLayoutListener and unregisterLayoutListener add and remove the same listener.
 */
package com.qualefen.robotkidmobile.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardPaddingHelper {

  private View decorView;
  private View paddedView;

  public KeyboardPaddingHelper(Activity activity, View paddedView) {
    decorView = activity.getWindow().getDecorView();
    this.paddedView = paddedView;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // The layoutListener field initializer runs before the constructor body, so the listener is
      // already non-null when it is registered here.
      decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
  }

  public void registerLayoutListener() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
  }

  public void unregisterLayoutListener() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
  }

  ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          Rect visibleRect = new Rect();
          decorView.getWindowVisibleDisplayFrame(visibleRect);
          int screenHeight =
              KeyboardPaddingHelper.this.decorView.getContext().getResources().getDisplayMetrics()
                  .heightPixels;
          // Example: a screen height of 1920 with the visible frame ending at 1200 gives 720 px of
          // padding. When the keyboard is hidden and the frame ends at 1920, the difference is 0
          // and the padding is cleared.
          int diff = screenHeight - visibleRect.bottom;
          if (diff != 0) {
            // Each layout pass calls back here, so setPadding is called only when the value
            // changes. setPadding also sets left, top and right to 0.
            if (paddedView.getPaddingBottom() != diff) {
              paddedView.setPadding(0, 0, 0, diff);
            }
          } else {
            if (paddedView.getPaddingBottom() != 0) {
              paddedView.setPadding(0, 0, 0, 0);
            }
          }
        }
      };
}
