/*
 * Assigns HabitActivity's four HabitItemView fields and routes debounced back-view clicks to
 * onViewClicked. Construction throws if any view is missing or has the wrong type. unbind clears
 * the fields and the listener.
 */
package com.qualefen.robotkidmobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.widget.HabitItemView;

public class HabitActivity_ViewBinding implements Unbinder {
  private HabitActivity target;

  private View backView;

  @UiThread
  public HabitActivity_ViewBinding(final HabitActivity target, View source) {
    this.target = target;

    View view;
    target.itemGetUp = Utils.findRequiredViewAsType(source, R.id.item_get_up, "field 'itemGetUp'", HabitItemView.class);
    target.itemBrushTeeth = Utils.findRequiredViewAsType(source, R.id.item_brush_teeth, "field 'itemBrushTeeth'", HabitItemView.class);
    target.itemBath = Utils.findRequiredViewAsType(source, R.id.item_bath, "field 'itemBath'", HabitItemView.class);
    target.itemSleep = Utils.findRequiredViewAsType(source, R.id.item_sleep, "field 'itemSleep'", HabitItemView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitActivity target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGetUp = null;
    target.itemBrushTeeth = null;
    target.itemBath = null;
    target.itemSleep = null;

    // Dropping the listener releases the activity it captures, and nulling backView lets the view
    // go too.
    backView.setOnClickListener(null);
    backView = null;
  }
}
