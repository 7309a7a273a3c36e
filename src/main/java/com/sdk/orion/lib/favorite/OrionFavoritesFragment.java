/*
 * Favorites screen that holds the music, FM and children tabs as OrionFavouriteTabFragment pages
 * in a FixedViewPager. A boolean theme attribute, read by isAlbumHide, decides whether the FM page
 * is left out. That choice changes the fragment list, the title array, the offscreen limit and how
 * a page position maps to a tab id. Clicks on the tab headers move the pager. Each page change
 * reports the page to CollectionPageReporter, makes every tab fragment leave choice mode, notifies
 * the newly shown one and redraws the tab highlight.
 */
package com.sdk.orion.lib.favorite;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CollectionPageReporter;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */

public class OrionFavoritesFragment extends BaseFragment {

    /**
     * These are tab ids for setChecked; they match pager positions only when the FM page is
     * present.
     */
    public static final int TAB_MUSIC = 0;
    public static final int TAB_FM = 1;
    public static final int TAB_CHILDREN = 2;
    public static final int TAB_COUNT = 3;

    private FixedViewPager mViewPager;
    /** 音乐TAB **/
    private View mMusicLineView;
    private TextView mMusicTv;
    /** 电台TAB **/
    private View mFmLineView;
    private TextView mFmTv;
    /** 儿童TAB **/
    private View mChildrenLineView;
    private TextView mChildrenTv;
    /**
     * ViewPage 适配器用的 Fragment
     */
    private List<Fragment> mFragmentList;


    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_layout_favorite;
    }

    /**
     * 是否隐藏收藏专辑
     * 看 R.attr.orion_sdk_favorite_album_hide 的定义
     * {@see R.attr.orion_sdk_favorite_album_hide}
     *
     * @return
     */
    private boolean isAlbumHide() {
        // The attribute is read again on every call rather than cached, so each caller sees the
        // current theme value.
        return AttrUtils.getBooleanAttr(mActivity, R.attr.orion_sdk_favorite_album_hide);
    }

    @Override
    protected void initView() {
        // This must run first, because the lines below use the tab views it looks up.
        initListener();
        mViewPager = (FixedViewPager) findViewById(R.id.view_pager);
        mFmLineView.setVisibility(isAlbumHide() ? View.VISIBLE : View.INVISIBLE);
        // The list holds two pages when albums are hidden and three otherwise, matching the
        // capacity given here.
        mFragmentList = new ArrayList<>(isAlbumHide() ? 2 : 3);
        mFragmentList.add(OrionFavouriteTabFragment.newInstance(0));
        if (!isAlbumHide()) {
            mFragmentList.add(OrionFavouriteTabFragment.newInstance(1));
        }
        // Without the FM page this children fragment sits at position 1; with it, at position 2.
        mFragmentList.add(OrionFavouriteTabFragment.newInstance(2));
        // This overrides the visibility initListener set from isAlbumHide. Outside isXiaobao the
        // tab is shown only when albums are not hidden.
        if (OrionResConfig.isXiaobao()) {
            findViewById(R.id.rl_fm).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_fm).setVisibility(isAlbumHide() ? View.GONE : View.VISIBLE);
        }
        // The child fragments are managed by the activity's support FragmentManager.
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity)mActivity).getSupportFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The 4 dp gap is converted to pixels with the display density: at a density of 2.0 it
        // becomes 8 px, and the cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        // 页面左右间距
        mViewPager.setPageMargin(pageMargin);
        // The limit is one less than the page count, so every page stays alive off screen.
        mViewPager.setOffscreenPageLimit(isAlbumHide() ? 1 : 2);
        mViewPager.setCurrentItem(0);
        // The first page is reported here because setCurrentItem(0) on a fresh pager may not fire
        // onPageSelected.
        CollectionPageReporter.report("1");
    }

    private void initListener() {
        mMusicLineView = findViewById(R.id.view_music_tab_line);
        mFmLineView = findViewById(R.id.view_fm_tab_line);
        mChildrenLineView = findViewById(R.id.view_children_tab_line);
        mMusicTv = (TextView) findViewById(R.id.tv_music_tab);
        mFmTv = (TextView) findViewById(R.id.tv_fm_tab);
        mChildrenTv = (TextView) findViewById(R.id.tv_children_tab);
        findViewById(R.id.rl_fm).setVisibility(isAlbumHide() ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_music).setOnClickListener(listener);
        findViewById(R.id.rl_fm).setOnClickListener(listener);
        findViewById(R.id.rl_children).setOnClickListener(listener);
    }

    /**
     * 监听处理部分
     */
    View.OnClickListener listener = new AbstractOnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // A click moves the pager only if it is not already on that page, or if no adapter is
            // set; the tab highlight is then updated directly.
            if (v.getId() == R.id.rl_music) {
                // 点击音乐
              if( mViewPager.getCurrentItem() != 0 || mViewPager.getAdapter() == null){
                  mViewPager.setCurrentItem(0);
                  setChecked(0);
              }
            } else if (v.getId() == R.id.rl_children) {
                // 儿童
                if( mViewPager.getCurrentItem() != 2 || mViewPager.getAdapter() == null){
                    mViewPager.setCurrentItem( 2);
                    setChecked(2);
                }
            } else if (v.getId() == R.id.rl_fm) {
                // 点击电台
                if( mViewPager.getCurrentItem() != 1 || mViewPager.getAdapter() == null){
                    mViewPager.setCurrentItem( 1);
                    setChecked(1);
                }
            }
        }
    };

    /**
     * 设置选中效果
     *
     * @param checkId
     */
    private void setChecked(int checkId) {
        // Exactly one underline is shown and only that tab's text is bold; the other tabs go back
        // to normal.
        mMusicLineView.setVisibility(checkId == TAB_MUSIC ? View.VISIBLE : View.GONE);
        mChildrenLineView.setVisibility(checkId == TAB_CHILDREN ? View.VISIBLE : View.GONE);
        mFmLineView.setVisibility(checkId == TAB_FM ? View.VISIBLE : View.GONE);

        mMusicTv.setTypeface(null,checkId == TAB_MUSIC ? Typeface.BOLD : Typeface.NORMAL);
        mFmLineView.setVisibility(checkId == TAB_FM ? View.VISIBLE : View.GONE);
        mChildrenTv.setTypeface(null,checkId == TAB_CHILDREN ? Typeface.BOLD : Typeface.NORMAL);
        mFmTv.setTypeface(null,checkId == TAB_FM ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * 改变tab显示
     * @param position
     */
    private void changeTabFragment(int position){
        // Every tab fragment leaves choice mode whenever the page changes, and only the fragment
        // at the new position gets onPageSelected.
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            if (fragment instanceof OrionFavouriteTabFragment){
                OrionFavouriteTabFragment favouriteTabFragment = (OrionFavouriteTabFragment) mFragmentList.get(i);
                favouriteTabFragment.exitChoiceMode();
                if (i == position) favouriteTabFragment.onPageSelected();
            }
        }

    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    CollectionPageReporter.report("1");
                    break;
                case 1:
                    // Without the FM page, position 1 is the children page, so it reports the same
                    // code as position 2 does with FM.
                    CollectionPageReporter.report(isAlbumHide()?"3":"2");
                    break;
                case 2:
                    CollectionPageReporter.report("3");
                    break;
                default:
                    break;
            }
            changeTabFragment(position);
            // The position is converted to a tab id: with albums hidden, position 1 is
            // TAB_CHILDREN.
            setChecked(isAlbumHide() && position == 1 ? TAB_CHILDREN : position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mAdapterFragmentsList;
        /**
         * The default titles include FM; the constructor swaps them for the list without FM when
         * albums are hidden.
         */
        private String[] mTabTitles = mActivity.getResources()
                .getStringArray(R.array.favorite_item_list);

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mFragmentsList) {
            super(fm);
            mAdapterFragmentsList = mFragmentsList;
            if (isAlbumHide()) {
                mTabTitles = mActivity.getResources()
                        .getStringArray(R.array.favorite_item_list_without_fm);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the title array, not the fragment list, so the two must
            // have the same length.
            return mTabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A null list or a position past its end returns null instead of throwing.
            if (mAdapterFragmentsList == null || mAdapterFragmentsList.size() <= position) {
                return null;
            }
            return mAdapterFragmentsList.get(position);
        }
    }

}
