/*
 * Binds AddCalendarActivity's views and click handlers. The constructor looks up required views in
 * the source view. It stores the selector layout into the activity field and routes clicks on the
 * clock and lesson options to onViewClicked. unbind reverses all of this.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class AddCalendarActivity_ViewBinding implements Unbinder {
    private AddCalendarActivity target;

    /**
     * These references are kept so unbind can detach the listeners.
     */
    private View clockView;
    private View lessonView;

    @UiThread
    public AddCalendarActivity_ViewBinding(final AddCalendarActivity target, View source) {
        this.target = target;

        View view;
        target.mSelectAddTypeLayout = Utils.findRequiredViewAsType(source,
                R.id.select_add_type_layout, "field 'mSelectAddTypeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_clock, "method 'onViewClicked'");
        clockView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap cannot switch fragments twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_lesson, "method 'onViewClicked'");
        lessonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCalendarActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectAddTypeLayout = null;

        // Removing the listeners stops these views from keeping the activity reachable after
        // unbinding.
        clockView.setOnClickListener(null);
        clockView = null;
        lessonView.setOnClickListener(null);
        lessonView = null;
    }
}
