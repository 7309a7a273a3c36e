/*
 * Shows the command market list fetched from OrionClient and reloads it on resume, on tab
 * selection, on pull-to-refresh and on load-more. Each successful non-empty load replaces
 * mCommandList with the server's details and hands it to the adapter, so click positions index
 * mCommandList directly. Tapping a row opens the market preview for a result, and a returned
 * collected-success flag is forwarded to the OrionCommandListener.
 */
package com.sdk.orion.lib.command.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.sdk.orion.bean.CommandMarketListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.command.OrionCommandPreviewActivity;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.adapter.OrionCommandMarketListAdapter;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrionCommandMarketFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult to recognise results coming back from the market
     * preview screen.
     */
    private static final int REQUEST_CODE_OPEN_MARKET_DETAIL = 1001;

    private OrionCommandMarketListAdapter mAdapter;
    private SwipeMenuRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;

    private List<CommandMarketListBean.DetailsBean> mCommandList;

    /**
     * Handed to the adapter in initData, so setCommandListener has to be called before the view is
     * set up, or the adapter receives null.
     */
    private OrionCommandListener mCommandListener;

    public OrionCommandMarketFragment setCommandListener(@NonNull OrionCommandListener mCommandListener) {
        this.mCommandListener = mCommandListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_command_market;
    }

    @Override
    public boolean showPlayer() {
        return false;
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
        // A cancelled preview, or one that returns no data, is ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_OPEN_MARKET_DETAIL:
                // Only a true extra notifies the listener; a missing extra counts as false.
                boolean isCollectedSuccess = data.getBooleanExtra("param_collected_success", false);
                if (isCollectedSuccess) mCommandListener.onCollectedSuccess();
                break;
        }
    }

    public void onPageSelected() {
        // before its view is made (the market tab opened at once) onResume loads it
        if (mCommandList != null) loadData(false);
    }

    @Override
    protected void loadData(boolean isMore) {
        OrionClient.getInstance().getCommandMarketList(new JsonCallback<CommandMarketListBean>() {
            @Override
            public void onSucceed(CommandMarketListBean response) {
                showContentView();
                // Null or empty details keep the rows already shown instead of clearing them.
                if (response != null && response.getDetails() != null && response.getDetails().size() != 0) {
                    mCommandList.clear();
                    mCommandList.addAll(response.getDetails());
                    mAdapter.putData(mCommandList);
                    stopLoad();
                } else {
                    stopLoad();
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                stopLoad();
                if (!NetUtil.isNetworkConnected()) {
                    showRetryView();
                }
                // Failures show the server's error text directly, whatever the error code.
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Tolerates a null refresh layout instead of throwing when a load finishes.
     */
    private void stopLoad() {
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }

    /**
     * RecyclerView的Item的点击监听。
     */
    private SwipeItemClickListener mSwipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // These guards ignore a tap before any data has loaded, or a tap on a null entry.
            if (mCommandList == null || mCommandList.size() == 0) return;
            if (mCommandList.get(position) == null) return;
            CommandMarketListBean.DetailsBean command = mCommandList.get(position);
            // The preview receives only the market command id. Its result comes back to
            // onActivityResult under REQUEST_CODE_OPEN_MARKET_DETAIL.
            startActivityForResult(OrionCommandPreviewActivity.getIntent(mActivity, OrionCommandPreviewActivity.TYPE_MARKET, command.getMarket_command_id()), REQUEST_CODE_OPEN_MARKET_DETAIL);
            CommandReport.report("", command.getCommand_text(), "", command.getText(), "1", "2");
        }
    };

    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(false);
        }
    };

    /**
     * 加载更多监听。
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadData(true);
        }
    };
}
