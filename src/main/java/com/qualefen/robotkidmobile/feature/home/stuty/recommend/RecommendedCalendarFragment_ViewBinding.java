/*
 * Connects RecommendedCalendarFragment's views. The recycler view and the add-calendar view go
 * into fields, and debouncing click listeners on the add and more views call addCalendar and
 * moreCalendar. unbind clears the fields and listeners and may run only once.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RecommendedCalendarFragment_ViewBinding implements Unbinder {

    private RecommendedCalendarFragment target;

    /**
     * The add-calendar view is kept so unbind can remove its click listener.
     */
    private View target1;

    /**
     * The more-calendar view is kept for the same reason; it is bound only for clicks and has no
     * field.
     */
    private View target2;

    @UiThread
    public RecommendedCalendarFragment_ViewBinding(final RecommendedCalendarFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // One view serves both as the addCalendarView field and as the addCalendar click target.
        // The lookup throws if R.id.add_calendar is missing, naming both uses.
        target.addCalendarView = target1 = Utils.findRequiredView(source, R.id.add_calendar, "field 'addCalendarView' and method 'addCalendar'");
        // DebouncingOnClickListener holds back a second click that comes in right after the first,
        // so a fast double tap does not start two add rounds.
        target1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCalendar();
            }
        });

        view = Utils.findRequiredView(source, R.id.more_calendar, "method 'moreCalendar'");
        target2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreCalendar();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendedCalendarFragment target = this.target;
        // A second unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.addCalendarView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        target1.setOnClickListener(null);
        target1 = null;
        target2.setOnClickListener(null);
        target2 = null;

    }
}
