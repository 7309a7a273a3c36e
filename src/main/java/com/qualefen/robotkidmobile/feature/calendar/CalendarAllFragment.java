/*
 * Builds a pager of 52 week pages and scrolls the shown week once it reports being ready.
 * onCreateView makes every CalendarFragment up front with its page index, hands the list to the
 * adapter, then registers for FragmentEvent. onWeekReady reacts only to the event from the page
 * currently on screen.
 */
package com.qualefen.robotkidmobile.feature.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.CalendarPagerAdapter;
import com.qualefen.robotkidmobile.event.FragmentEvent;
import com.qualefen.robotkidmobile.feature.calendar.all.CalendarFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The whole schedule: one page per seven days, from today, swiped to the weeks after it. The
 * week on screen is scrolled to its first entry once it has shown its data.
 */
public class CalendarAllFragment extends Fragment {

    /**
     * How many weeks ahead can be browsed.
     */
    private static final int WEEK_COUNT = 52;

    private ViewPager pager;
    private final List<CalendarFragment> weeks = new ArrayList<>();

    public static CalendarAllFragment newInstance() {
        return new CalendarAllFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_all, container, false);
        pager = view.findViewById(R.id.view_pager);
        // The list is a field and outlives the view, so it is emptied first. Without this, a
        // recreated view would carry 104 pages, and the page indices would no longer match pager
        // positions.
        weeks.clear();
        for (int i = 0; i < WEEK_COUNT; i++) {
            CalendarFragment page = new CalendarFragment();
            page.setPageIndex(i);
            weeks.add(page);
        }
        pager.setAdapter(new CalendarPagerAdapter(getChildFragmentManager(), weeks));
        // Registered only after the pager is set. The matching unregister in onDestroyView keeps a
        // recreated view from registering the same object twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeekReady(FragmentEvent event) {
        // Compared by identity: if page 3 is on screen and page 0 posts its event, nothing
        // scrolls.
        if (pager != null && event.fragment == weeks.get(pager.getCurrentItem())) {
            ((CalendarFragment) event.fragment).scrollToToday();
        }
    }
}
