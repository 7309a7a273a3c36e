/*
 * Supplies VodMenuFragment pages to a FragmentPagerAdapter. When setFragments swaps in a new list,
 * a new random seed shifts every item id. getItemPosition also reports every page as gone, so the
 * pager discards old fragments instead of reusing them by position.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualefen.robotkidmobile.ui.fragment.VodMenuFragment;

import java.util.List;

public class VodMenuAdapter extends FragmentPagerAdapter {
    private List<VodMenuFragment> fragments;
    /**
     * 0 until the first setFragments call, then a value from 1 to 10000. Item ids are the seed
     * plus the position, so seed 42 gives ids 42, 43 and 44.
     */
    private long menuSeed = 0;

    public VodMenuAdapter(FragmentManager fm, List<VodMenuFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<VodMenuFragment> fragments) {
        this.fragments = fragments;
        menuSeed = (int) (Math.random() * 10000) + 1;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return menuSeed + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
