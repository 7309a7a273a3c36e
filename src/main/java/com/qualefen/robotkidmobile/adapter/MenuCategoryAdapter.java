package com.qualefen.robotkidmobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.robotkidmobile.ui.fragment.MenuCategoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from the given fragments, and titles come from menuBeans, which may be shorter than
 * the fragment list.
 */
public class MenuCategoryAdapter extends FragmentPagerAdapter {
    private List<MenuBeanWrapper> menuBeans;
    private ArrayList<MenuCategoryFragment> fragments;
    private long itemIdBase = 0;

    public MenuCategoryAdapter(FragmentManager fm, ArrayList<MenuCategoryFragment> fragments, List<MenuBeanWrapper> menuBeans) {
        super(fm);
        this.fragments = fragments;
        this.menuBeans = menuBeans;
    }

    @Override
    public int getCount() {
        return fragments.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter menu list gives an empty title instead of an exception.
        return menuBeans != null && position < menuBeans.size() ? menuBeans.get(position).getContent().getTitle() : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void updateData(ArrayList<MenuCategoryFragment> fragments, List<MenuBeanWrapper> menuBeans) {
        this.menuBeans = menuBeans;
        // The base moves past the ids of the previous pages. With a base of 4321 and 3 old pages,
        // the new base is 4324 and the page at position 2 gets id 4326.
        itemIdBase += this.fragments.size();
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * FragmentPagerAdapter uses this id to find a fragment it has already added, and an unknown id
     * makes it call getItem again.
     */
    @Override
    public long getItemId(int position) {
        // the base changes on every data update, so the fragments get new ids
        return itemIdBase + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so the pager drops and recreates all of them on each
        // notify.
        return POSITION_NONE;
    }
}
