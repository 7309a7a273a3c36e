/*
 * Shows the command market list fetched through getCommandMarketList, reloading it on resume, on
 * page selection, on pull-to-refresh and on load-more. Each non-empty reply replaces the items in
 * mCommandList and passes the list to the adapter. Tapping a row opens OrionCommandPreviewActivity
 * for a result, and a RESULT_OK reply carrying the collected flag is forwarded to the listener's
 * onCollectedSuccess. setCommandListener has to be called before initView, because initData hands
 * the listener to the adapter only once.
 */
package com.sdk.orion.lib.xb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.recyclerview.swipe.SwipeMenuRecyclerView;
import com.recyclerview.swipe.c;
import com.sdk.orion.bean.CommandMarketListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.xb.OrionCommandPreviewActivity;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.adapter.OrionCommandMarketListAdapter;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音指令市场
 *
 */
public class OrionCommandMarketFragment extends BaseFragment {

    /**
     * Marks the preview launch so onActivityResult can tell its result apart from other requests.
     */
    private static final int REQUEST_CODE_OPEN_MARKET_DETAIL = 1001;

    /**
     * 滑动删除菜单
     */
    private SwipeMenuRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OrionCommandMarketListAdapter mAdapter;
    private List<CommandMarketListBean.DetailsBean> mCommandList;

    private OrionCommandListener mCommandListener;

    public OrionCommandMarketFragment setCommandListener(@NonNull OrionCommandListener commandListener) {
        this.mCommandListener = commandListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_command_market;
    }

    @Override
    protected void initView() {
        mRecyclerView = (SwipeMenuRecyclerView) mContentView.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        mRecyclerView.setSwipeItemClickListener(mSwipeItemClickListener);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
        initData();
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new OrionCommandMarketListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the listener as it is at this moment; a listener set later only updates
        // this fragment's field, not the adapter.
        mAdapter.setCommandListener(mCommandListener);
        mCommandList = new ArrayList<>();
        mAdapter.putData(mCommandList);
        initLoadingHelper(R.id.refresh_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without an Intent, are ignored.
        if (resultCode != Activity.RESULT_OK || null == data) return;
        switch (requestCode) {
            case REQUEST_CODE_OPEN_MARKET_DETAIL:
                // 详情页收藏成功后通知外部
                boolean isCollect = data.getBooleanExtra("param_collected_success", false);
                if(isCollect){
                    mCommandListener.onCollectedSuccess();
                }
                break;
        }
    }

    public void onPageSelected() {
        loadData(false);
    }

    /**
     * 上拉加载监听
     */
    private SwipeMenuRecyclerView.a_2 mLoadMoreListener = new SwipeMenuRecyclerView.a_2() {
        @Override
        public void onLoadMore() {
            loadData(true);
        }
    };

    /**
     * 下拉刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(false);
        }
    };

    @Override
    protected void loadData(boolean showLoading) {
        // Each trigger refetches the whole market list and replaces the items, so load-more does
        // not append a further page.
        OrionClient.getInstance().getCommandMarketList(new JsonCallback<CommandMarketListBean>() {
            @Override
            public void onSucceed(CommandMarketListBean commandListBean) {
                showContentView();
                // A null or empty reply keeps the previous items and only stops the refresh
                // spinner.
                if (commandListBean == null || commandListBean.getDetails() == null || commandListBean.getDetails().size() == 0) {
                    stopLoad();
                    return;
                }
                mCommandList.clear();
                mCommandList.addAll(commandListBean.getDetails());
                mAdapter.putData(mCommandList);
                stopLoad();
            }

            @Override
            public void onFailed(int code, String message) {
                // The retry view appears only when offline, while the server message is shown as a
                // toast in every failure.
                stopLoad();
                if (!NetUtil.isNetworkConnected()) {
                    showRetryView();
                }
                ToastUtils.showToast(message);
            }
        });
    }

    private void stopLoad() {
        // The null check covers calls made before initView has looked up the refresh layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Item的点击事件
     */
    private c mSwipeItemClickListener = new c() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Returns quietly when the list is empty or the tapped entry is null.
            if (mCommandList == null || mCommandList.size() == 0 || mCommandList.get(position) == null) {
                return;
            }
            CommandMarketListBean.DetailsBean commandMarketBean = mCommandList.get(position);
            // 打开详情
            startActivityForResult(OrionCommandPreviewActivity.getIntent(mActivity, 11, commandMarketBean.getMarket_command_id()),
                    REQUEST_CODE_OPEN_MARKET_DETAIL);
            // 统计
            CommandReport.report("",commandMarketBean.getCommand_text(),"",commandMarketBean.getText(),"1","2");
        }
    };


}
