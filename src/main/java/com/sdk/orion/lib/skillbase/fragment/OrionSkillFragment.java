/*
 * Shows the skill list in a two-column grid with pull-to-refresh, and opens a skill's screen when
 * an item is tapped. Data loads on every resume after a one-second delay if the network is up, and
 * again on each pull. loadData sends two independent requests: one for the skill list, whose
 * categories are filtered before the adapter gets them, and one for the banners. A tap either
 * opens the fragment registered for the skill's type inside a container activity or falls back to
 * the default skill activity, and reports the click in both cases.
 */
package com.sdk.orion.lib.skillbase.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.bean.SkillListWithStyleBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skillbase.OrionSkillActivity;
import com.sdk.orion.lib.skillbase.OrionSkillRecord;
import com.sdk.orion.lib.skillbase.OrionSkillRegister;
import com.sdk.orion.lib.skillbase.R;
import com.sdk.orion.lib.skillbase.adapter.OrionSkillAdapter;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.FunctionReporter;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class OrionSkillFragment extends BaseFragment implements OrionSkillAdapter.OnItemClickListener {
    private SmartRefreshLayout           mRefreshLayout;
    /**
     * Pull-to-refresh reloads through the same path as onResume; loadData does not read its flag.
     */
    private OnRefreshListener            mOnRefreshListener    = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            loadData(false);
        }
    };
    private GridLayoutManager            mGridLayoutManager;
    private OrionSkillAdapter            mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_skill;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mGridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 2 take one of the two spans, so two sit side by side; every
                // other type takes both spans and fills a row. For example, a header followed by
                // four type-2 items gives one full row and then two rows of two.
                return mAdapter.getItemViewType(position) == 2 ? 1 : 2;
            }
        });
        recyclerView.setHasFixedSize(true);
        mAdapter = new OrionSkillAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        initLoadingHelper(mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setEnableRefresh(true);
        // The whole list comes from one request, so there is no paging to load more.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延时1s，在进行获取数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The network is checked when the delayed task runs, not when it is posted.
                if (NetUtil.checkNetWrokAvailable(getActivity())) {
                    loadData(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(int position) {
        // A position of -1 has no item behind it, so the grid is only redrawn.
        if (position == -1) {
            mAdapter.notifyDataSetChanged();
        } else {
            // The cast assumes that the entry at a clicked position is a DataBean.
            SkillListBean.DataBean dataBean = (SkillListBean.DataBean) mAdapter.getDataList().get(position);
            if (dataBean == null) {
                return;
            }
            int skillType = dataBean.getSkill_type();
            OrionSkillRecord skillRecord = OrionSkillRegister.getInstance().getSkillRecord(skillType);
            // Whether a fragment is registered for the skill type decides where the tap leads.
            if (skillRecord.getFragment() == null) {
                OrionSkillActivity.start(getActivity(), dataBean);
            } else {
                getActivity().startActivity(ContainsFragmentActivity.getStartIntent(getActivity(), skillRecord.getFragment(), "", true, true, skillRecord.getBundle()));
            }
            FunctionReporter.report(dataBean.getSkill_name(), dataBean.getSkill_id()); // 上报
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadData(boolean refresh) {
        OrionClient.getInstance().getSkillList(new JsonCallback<List<SkillListBean>>() {
            @Override
            public void onSucceed(List<SkillListBean> response) {
                Activity activity = getActivity();
                // The reply can arrive after the fragment has lost its activity or the activity is
                // closing, and then no view is touched.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                showContentView();
                // 如果新数据和旧数据一样，不做更新处理
                List<SkillListBean> originData = mAdapter.getOriginData();
                // If the reply equals the data the adapter already holds, the list is not rebuilt
                // and only the refresh spinner is stopped.
                if (originData != null && originData.equals(response)) {
                    mRefreshLayout.finishRefresh(true);
                    return;
                }
                // 过滤数据，隐藏屏蔽智能家居
                List<SkillListBean> data = new ArrayList<SkillListBean>();
                for (SkillListBean skillListBean : response) {
                    // Entries whose category name matches the localized smart-home string are
                    // dropped.
                    if (!BaseApp.getAppContext().getString(R.string.smarthome_skill).equals(skillListBean.getCategory_name())) {
                        data.add(skillListBean);
                    }
                }
                mAdapter.setData(data);
                mRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                showRetryView();
                // The spinner is also stopped on failure so a pull never stays stuck.
                mRefreshLayout.finishRefresh(true);
            }
        });
        // The banner request runs alongside the list request; if it fails, the banners already
        // shown stay as they are.
        OrionClient.getInstance().getSkillListWithStyle(new JsonCallback<SkillListWithStyleBean>() {
            @Override
            public void onSucceed(SkillListWithStyleBean response) {
                mAdapter.setBanners(response);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    public void scrollToBottom() {
        // This does nothing before initView has set up the grid or while the adapter is empty;
        // with 10 items it scrolls to position 9.
        if (mGridLayoutManager != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            // 滑动到最后一项
            mGridLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }
}
