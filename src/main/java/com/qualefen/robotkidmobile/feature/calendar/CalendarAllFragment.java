package com.qualefen.robotkidmobile.feature.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.calendar.all.CalendarFragment;

/**
 * The whole schedule: one page per week, this week first, swiped to the weeks after it.
 */
public class CalendarAllFragment extends Fragment {

    /**
     * How many weeks ahead can be browsed.
     */
    private static final int WEEK_COUNT = 52;

    public static CalendarAllFragment newInstance() {
        return new CalendarAllFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_all, container, false);
        ViewPager pager = view.findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CalendarFragment page = new CalendarFragment();
                page.setPageIndex(position);
                return page;
            }

            @Override
            public int getCount() {
                return WEEK_COUNT;
            }
        });
        return view;
    }
}
