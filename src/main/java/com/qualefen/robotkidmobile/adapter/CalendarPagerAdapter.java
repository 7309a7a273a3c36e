/*
 * Pages a list of CalendarFragment instances in a ViewPager. The count and each page come straight
 * from that list, which is held by reference. destroyItem just defers to FragmentPagerAdapter.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.qualefen.robotkidmobile.feature.calendar.all.CalendarFragment;

import java.util.List;

public class CalendarPagerAdapter extends FragmentPagerAdapter {

    private List<CalendarFragment> fragments;

    public CalendarPagerAdapter(FragmentManager fm, List<CalendarFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for
        // that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
