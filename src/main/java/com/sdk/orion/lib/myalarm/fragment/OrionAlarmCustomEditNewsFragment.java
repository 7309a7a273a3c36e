/*
 * Lets the user edit a custom alarm news step with two options. Row 1 (step type 401) needs no
 * input; row 2 (402) needs a tag picked from the news grid. Row taps, grid picks and initData
 * restoring a saved step all go through onNewsViewChecked. That method clears both rows, marks
 * one, records mRequestStepType and enables save according to the option. buildRequestParams
 * appends the checked tag only for 402.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.adapter.OrionAlarmGridAdapter;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.widget.WrapContentGridView;

import java.util.List;

/**
 * 自定义编辑新闻的fragment
 */
public class OrionAlarmCustomEditNewsFragment extends BaseOrionAlarmCustomEditFragment {

    private ImageView mIvNewsCheck1;
    private ImageView mIvNewsCheck2;

    private OrionAlarmGridAdapter mAlarmGridAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_custom_edit_news;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70);
    }

    @Override
    protected void initViews() {
        // mLayoutRoot is assigned and made visible here, before onNewsViewChecked uses it for
        // unSelectAllEditView and requestFocus.
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mLayoutRoot.setVisibility(View.VISIBLE);
        mIvNewsCheck1 = (ImageView) findViewById(R.id.iv_news_check_1);
        mIvNewsCheck2 = (ImageView) findViewById(R.id.iv_news_check_2);

        WrapContentGridView weatherGrid = (WrapContentGridView) findViewById(R.id.news_grid_view);
        mAlarmGridAdapter = new OrionAlarmGridAdapter(mActivity, OrionAlarmGridAdapter.GridComponentData.getNewsList());
        // Picking any tag selects row 2 and re-checks the save state against the grid.
        mAlarmGridAdapter.setOnItemSelectedListener(new OrionAlarmGridAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int selectedItemViewPosition) {
                onNewsViewChecked(2);
            }
        });
        weatherGrid.setAdapter(mAlarmGridAdapter);

        findViewById(R.id.rl_news_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsViewChecked(1);
            }
        });
        findViewById(R.id.rl_news_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsViewChecked(2);
            }
        });
        hideIcon(R.id.iv_news_left_1);
        hideIcon(R.id.iv_news_left_2);
    }

    @Override
    protected void initData() {
        super.initData();
        int stepType = mSimpleScene.getStep_type();
        // For 402, the tag is checked before row 2 is selected, so save is enabled when the
        // content matches an item. Other step types leave neither row selected.
        switch (stepType) {
            case 401:
                onNewsViewChecked(1);
                break;
            case 402:
                mAlarmGridAdapter.checkItemByContent(mSimpleScene.getParams().get(0));
                onNewsViewChecked(2);
                break;
        }
    }

    private void onNewsViewChecked(int position) {
        mCheckedItemPosition = position;
        unCheckAllNews();
        unSelectAllEditView(mLayoutRoot);
        if (position == 1) {
            findViewById(R.id.rl_news_1).setSelected(true);
            mIvNewsCheck1.setSelected(true);
            mRequestStepType = 401;
            // Row 1 has no input: focus moves to the root, save is enabled, and the grid check is
            // cleared.
            mLayoutRoot.requestFocus();
            mTvSave.setEnabled(true);
            mAlarmGridAdapter.resetItem();
        } else if (position == 2) {
            findViewById(R.id.rl_news_2).setSelected(true);
            mIvNewsCheck2.setSelected(true);
            mRequestStepType = 402;
            // Row 2 saves only when a tag is checked, and -1 means none. The grid is not reset, so
            // the picked tag is kept.
            if (mAlarmGridAdapter.getCheckedItemPosition() != -1) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        }
    }

    private void unCheckAllNews() {
        findViewById(R.id.rl_news_1).setSelected(false);
        findViewById(R.id.rl_news_2).setSelected(false);
        mIvNewsCheck1.setSelected(false);
        mIvNewsCheck2.setSelected(false);
    }

    @Override
    protected List<String> buildRequestParams() {
        // Only step type 402 appends the checked tag's content; step type 401 returns
        // mRequestParams unchanged.
        if (mRequestStepType == 402) {
            mRequestParams.add(mAlarmGridAdapter.getCheckedItemContent());
        }
        return mRequestParams;
    }

    @Override
    protected int getEditType() {
        return 1002;
    }

    @Override
    protected String getRequestDomain() {
        return "news";
    }
}
