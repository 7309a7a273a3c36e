package com.qualefen.robotkidmobile.util;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that draws its text in a fixed colour with no underline and forwards clicks to a
 * View.OnClickListener.
 */
public class ColorClickableSpan extends ClickableSpan {

  @ColorInt
  private int color;
  private View.OnClickListener listener;

  public ColorClickableSpan(@ColorInt int color, View.OnClickListener listener) {
    this.listener = listener;
    this.color = color;
  }

  @Override public void onClick(View widget) {
    // listener must be non-null, because it is called without a check.
    listener.onClick(widget);
  }

  @Override public void updateDrawState(TextPaint ds) {
    // The super call applies the default link colour and underline first, so the two settings
    // after it replace them.
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
    ds.setColor(color);
  }
}
