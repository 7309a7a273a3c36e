/*
 * Command home page. It hosts the user's command list in a ViewPager, shows a help link in the
 * title bar, and starts the command build activity to add a command. The pager adapter and the
 * page-change listener share mFragments, which holds only the list fragment, and the adapter's
 * single title limits the pager to one page. The list fragment reports back through
 * OrionCommandListener by calling addCommand, dataEmpty or onCollectedSuccess here. initView wires
 * the views first and only then calls initData, which needs them.
 */
package com.sdk.orion.lib.xb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.lib.xb.OrionCommandBuildActivity;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.infoc.CommandTabReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.SpUtils;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewPage;
import com.sdk.orion.ui.baselibrary.web.URLS;
import com.sdk.orion.ui.baselibrary.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令主页
 */

public class OrionCommandFragment extends BaseFragment implements View.OnClickListener, OrionCommandListener {

    private OrionCommandListFragment mListFragment;
    private OrionCommandMarketFragment mMarketFragment;
    /**
     * Shared by the adapter and the page listener, so index i is page i.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private TextView mRightTv;
    private PagerAdapter mAdapter;
    private FixedViewPager mViewPager;

    private LinearLayout mEmptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_activity_command;
    }

    @Override
    protected void initView() {
        OrionResConfig.handleTitleBar(this,R.id.rl_top);

        // Title-bar views are looked up on the host activity, not inside this fragment's layout.
        mRightTv = (TextView) getActivity().findViewById(R.id.tv_right);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(getString(R.string.orion_sdk_help_title));
        if (OrionResConfig.isXiaobao()) {
            mRightTv.setTextColor(getActivity().getResources().getColor(R.color.white));
        }

        mEmptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        mViewPager = (FixedViewPager) findViewById(R.id.view_pager);
        View addTv = findViewById(R.id.tv_add_command);
        addTv.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        addTv.setOnClickListener(this);
        getActivity().findViewById(R.id.iv_left).setOnClickListener(this);
        getActivity().findViewById(R.id.tv_right).setOnClickListener(this);

        // initData uses mViewPager and mActivity, so it runs after the view lookups.
        initData();
    }

    private void initData() {
        // setCommandListener returns the fragment, which allows construction and wiring in one
        // expression.
        mListFragment = new OrionCommandListFragment().setCommandListener(this);
        mFragments.add(mListFragment);

        mAdapter = new PagerAdapter(((FragmentActivity) mActivity).getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // OrionCommandGuideFragment forwards its "code" extra under this key; the value
        // "command_market" requests page 1.
        if ("command_market".equals(getActivity().getIntent().getStringExtra("command_code_key"))) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            mActivity.finish();
        } else if (id == R.id.tv_right) {
            boolean isXiaobao = OrionResConfig.isXiaobao();
            OrionWebViewPage.startWebViewActivity(mActivity, "", URLS.getCommandHelpUrl(), isXiaobao, !isXiaobao, false, true);
        } else if (id == R.id.tv_add_command) {
            // Both branches yield the list's item count, so the new command is positioned after
            // the existing ones.
            int num = mListFragment.getItemCount();
            int position;
            if (num > 2) {
                position = num;
            } else {
                position = mListFragment.getItemCount();
            }
            addCommand(position, null);
        }
    }

    /**
     * Offsets the position by a count stored under COMMAND_NUM_KEY; for example, position 5 with a
     * stored 2 gives 4.
     */
    private int getCommandNum(int position) {
        return position + 1 - SpUtils.getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);
    }


    @Override
    public void addCommand(int position, CommandBean bean) {
        // Reports the add action with fixed arguments before the build screen opens.
        CommandReport.report("0", "", "", "", "1", "1");

        Intent intent = new Intent(mActivity, OrionCommandBuildActivity.class);
        Bundle mBundle = new Bundle();
        // Operation mode 7 goes with every add. The bean is attached only when given, so the null
        // bean from the add button starts an empty build.
        mBundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, 7);
        mBundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, getCommandNum(position));
        if (bean != null) {
            mBundle.putSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY, bean);
        }
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void dataEmpty() {
        // Called by the list fragment when it has no data, to switch the pager to page 1.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onCollectedSuccess() {
        // After a successful collect, returns to the list page and scrolls the list to the top.
        mViewPager.setCurrentItem(0);
        mListFragment.notifyToTop();
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int pageTop, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A page notifies its fragment and reports a tab action only when the fragment's type
            // matches the position.
            Fragment fragmentPosition = mFragments.get(position);
            if (position == 0 && fragmentPosition instanceof OrionCommandListFragment) {
                ((OrionCommandListFragment) fragmentPosition).onPageSelected();
                CommandTabReport.report(CommandTabReport.ACTION_COMMAND);
            } else if (position == 1 && fragmentPosition instanceof OrionCommandMarketFragment) {
                ((OrionCommandMarketFragment) fragmentPosition).onPageSelected();
                CommandTabReport.report(CommandTabReport.ACTION_COMMAND_MARKET);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves pages from the shared fragment list, while the TITLES array alone sets the page
     * count.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES;
        private List<Fragment> fragments;

        private PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            // A single title makes getCount return 1, so getPageTitle accepts only position 0.
            TITLES = new String[]{getString(R.string.orion_sdk_command_my_order)};
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
