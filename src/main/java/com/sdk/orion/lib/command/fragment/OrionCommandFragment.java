/*
 * Hosts the command screen: a ViewPager with a list page and a market page, driven by a sliding
 * tab, plus title-bar buttons for back, help and adding a command. Both page fragments get this
 * fragment as their listener and call back into addCommand, dataEmpty and onCollectedSuccess to
 * open the build activity or switch pages. initView wires the views and only then runs initData,
 * which needs mViewPager and mSlidingTabs. The start page comes from the "command_code_key" intent
 * extra.
 */
package com.sdk.orion.lib.command.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.lib.command.OrionCommandBuildActivity;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.infoc.CommandTabReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.utils.SPUtil;
import com.sdk.orion.ui.baselibrary.web.HelpWebView;
import com.sdk.orion.ui.baselibrary.web.URLS;
import com.sdk.orion.ui.baselibrary.widget.FixedViewPager;
import com.sdk.orion.ui.baselibrary.widget.SlidingTab;

import java.util.ArrayList;
import java.util.List;

public class OrionCommandFragment extends BaseFragment implements View.OnClickListener, OrionCommandListener {
    private SlidingTab mSlidingTabs;
    private FixedViewPager mViewPager;
    private LinearLayout mEmptyLayout;
    private PagerAdapter mAdapter;

    private OrionCommandListFragment mListFragment;
    private OrionCommandMarketFragment mMarketFragment;

    /**
     * This list is shared by the adapter and the page listener; index 0 is the list page and index
     * 1 is the market page, and both rely on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * While true the adapter reports both pages; when false it reports only the list page and the
     * tabs are hidden.
     */
    private boolean developing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_activity_command;
    }

    @Override
    protected void initView() {
        OrionResConfig.handleTitleBar(this, R.id.rl_top);

        mEmptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        mSlidingTabs = (SlidingTab) findViewById(R.id.tabs);
        mViewPager = (FixedViewPager) findViewById(R.id.view_pager);

        View addView = findViewById(R.id.tv_add_command);
        addView.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        addView.setOnClickListener(this);

        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        initData();
    }

    private void initData() {
        // setCommandListener returns the fragment itself, so the chained result can be stored
        // directly.
        mListFragment = new OrionCommandListFragment().setCommandListener(this);
        mMarketFragment = new OrionCommandMarketFragment().setCommandListener(this);

        mFragments.add(mListFragment);
        mFragments.add(mMarketFragment);

        // Casts the host activity to FragmentActivity to get its support fragment manager, so the
        // host must be one.
        mAdapter = new PagerAdapter(((FragmentActivity) mActivity).getSupportFragmentManager(), mFragments);

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        if (!developing) {
            mSlidingTabs.setVisibility(View.GONE);
        }

        String commandCode = getActivity().getIntent().getStringExtra("command_code_key");
        // "command_market" opens the market page. The page is chosen before the tab strip is
        // attached to the pager.
        if ("command_market".equals(commandCode)) {
            mViewPager.setCurrentItem(1);
        }
        mSlidingTabs.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            mActivity.finish();
        } else if (id == R.id.tv_right) {
            HelpWebView.startWebViewActivity(mActivity, "", URLS.COMMAND_HELP);
        } else if (id == R.id.tv_add_command) {
            // Passes the list fragment's item count on as the base number for the new command.
            int count = mListFragment.getItemCount();
            addCommand(count > 3 ? count : mListFragment.getItemCount(), null);
        }
    }

    // 列表条数加一，减去已保存的口令数
    private int getCommandNum(int commandNum) {
        // Example: 3 listed items and 1 stored under COMMAND_NUM_KEY give 3 + 1 - 1 = 3.
        return commandNum + 1 - SPUtil.getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);
    }

    @Override
    public void addCommand(int commandNum, CommandBean commandBean) {

        // Each add is reported before the build activity starts.
        CommandReport.report("0", "", "", "", "1", "1");

        Intent intentCommand = new Intent(mActivity, OrionCommandBuildActivity.class);
        Bundle bundle = new Bundle();
        // Always opens the build activity in CREATE_MODE. The bean goes into the extras only when
        // it is non-null, so a blank create carries no info key.
        bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, OrionCommandParamsUtil.CREATE_MODE);
        bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, getCommandNum(commandNum));
        if (commandBean != null) {
            bundle.putSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY, commandBean);
        }

        intentCommand.putExtras(bundle);
        startActivity(intentCommand);
    }

    @Override
    public void dataEmpty() {
        // An empty list switches the pager to the market page.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onCollectedSuccess() {
        // After a collect succeeds, the pager returns to the list page and then calls notifyToTop
        // on the list fragment.
        mViewPager.setCurrentItem(0);
        mListFragment.notifyToTop();
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Dispatches by position, with an instanceof guard so that a reordered list skips the
            // call rather than casting wrongly; each page gets onPageSelected and its own tab
            // report.
            Fragment currentFragment = mFragments.get(position);
            if (position == 0) {
                if (currentFragment instanceof OrionCommandListFragment) {
                    ((OrionCommandListFragment) currentFragment).onPageSelected();
                    // 我的口令页面
                    CommandTabReport.report(CommandTabReport.ACTION_COMMAND);
                }
            } else if (position == 1) {
                if (currentFragment instanceof OrionCommandMarketFragment) {
                    ((OrionCommandMarketFragment) currentFragment).onPageSelected();
                    // 口令市场页面
                    CommandTabReport.report(CommandTabReport.ACTION_COMMAND_MARKET);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public boolean showPlayer() {
        return false;
    }

    /**
     * Serves the shared fragment list, titling each page from TITLES by the same index.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"我的口令", "口令市场"};
        private List<Fragment> fragments;

        private PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // Reports both titles while developing is true, and otherwise only the first, which
            // also hides the market page from the pager.
            return developing ? TITLES.length : 1;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
