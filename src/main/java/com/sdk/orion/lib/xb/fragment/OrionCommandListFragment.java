/*
 * Shows an editable list of voice commands, with example entries from OrionCommandParamsUtil ahead
 * of the user's own commands fetched through OrionClient. loadData runs on resume, on page
 * selection, on pull-to-refresh, on load-more and on a tap of the empty hint. Each non-empty reply
 * rebuilds mCommandList as examples followed by server items, then hands it to the adapter. Clicks
 * and swipe deletes read mCommandList by adapter position, so every removal updates the list and
 * the adapter together. stopLoad ends the refresh spinner and switches between the list and the
 * empty hint; the listener is told about an empty list only on the first stop.
 */
package com.sdk.orion.lib.xb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.recyclerview.swipe.SwipeMenuRecyclerView;
import com.recyclerview.swipe.c;
import com.recyclerview.swipe.e;
import com.recyclerview.swipe.f;
import com.recyclerview.swipe.g;
import com.recyclerview.swipe.h;
import com.recyclerview.swipe.i;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandDeleteResponse;
import com.sdk.orion.bean.CommandListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.xb.OrionCommandPreviewActivity;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.adapter.OrionCommandListAdapter;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.lib.xb.utils.OrionCommandUtils;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.utils.SpUtils;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class：语音指令列表Fragment(可编辑)
 *
 */
public class OrionCommandListFragment extends BaseFragment implements OrionCommandListAdapter.OnDataChangeListener {

    /**
     * 是否展示过提示
     */
    private static final String HAS_SHOW_COMMAND_GUIDE = "sp_key_has_show_command_guide";

    /**
     * 滑动删除菜单
     */
    private SwipeMenuRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OrionCommandListAdapter mAdapter;
    /**
     * Mirrors, in the same order, what was last given to the adapter; the click and delete
     * handlers index it by adapter position.
     */
    private List<CommandBean> mCommandList;
    private OrionCommandListener mCommandListener;
    private View mRlContainer;
    private TextView mTvDes;
    private TextView mTvDes2;
    private ImageView mIvPic;
    private ImageView mIvAnim;
    /**
     * Cleared by the first stopLoad call, whatever that call finds, so dataEmpty reaches the
     * listener at most once per fragment instance.
     */
    private boolean shouldChangeTab = true;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_command_list;
    }

    /**
     * Returns this so the call can be chained; the listener must be set before any load finishes
     * or any row is tapped, because stopLoad and the click handler call it without a null check.
     */
    public OrionCommandListFragment setCommandListener(@NonNull OrionCommandListener commandListener) {
        this.mCommandListener = commandListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRecyclerView = (SwipeMenuRecyclerView) mContentView.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        // 设置菜单创建器
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 设置菜单Item点击监听
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // 设置条目点击事件
        mRecyclerView.setSwipeItemClickListener(mSwipeItemClickListener);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
        // initData runs after the listeners are attached, so the adapter and its example rows are
        // ready before the first loadData from onResume.
        initData();
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new OrionCommandListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnDataChangeListener(this);
        mCommandList = new ArrayList<>();
        // The example entries are added before any network reply, so the list has rows even when
        // the fetch fails or returns nothing.
        mCommandList.addAll(OrionCommandParamsUtil.getExampleData());
        mAdapter.putData(mCommandList);
        initLoadingHelper(R.id.refresh_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after returning from the preview
        // activity, so edits made there appear in the list.
        loadData(false);
    }

    public int getItemCount() {
        // Returns 0 before initView has created the adapter.
        return mAdapter != null ? mAdapter.getItemCount() : 0;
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
        // Each trigger refetches the whole list and, on a non-empty reply, replaces the items, so
        // load-more does not append a further page.
        OrionClient.getInstance().getCommandList(new JsonCallback<CommandListBean>() {
            @Override
            public void onSucceed(CommandListBean commandListBean) {
                showContentView();
                // A null or empty reply leaves the current rows as they were and only ends the
                // loading state.
                if (commandListBean == null || commandListBean.getData() == null || commandListBean.getData().size() == 0) {
                    stopLoad();
                    return;
                }
                // Clears and refills the list in place: if getExampleData returned 2 items and the
                // server 5, the adapter gets 7 rows, with server commands at positions 2 to 6.
                mCommandList.clear();
                mCommandList.addAll(OrionCommandParamsUtil.getExampleData());
                mCommandList.addAll(commandListBean.getData());
                mAdapter.putData(mCommandList);
                stopLoad();
            }

            @Override
            public void onFailed(int code, String message) {
                stopLoad();
                // The retry view appears only when the device is offline; the error code is passed
                // to showErr in every failure.
                if (!NetUtil.isNetworkConnected()) {
                    showRetryView();
                }
                OrionCommandUtils.showErr(code);
            }
        });
    }

    private void stopLoad() {
        mRefreshLayout.setRefreshing(false);
        // An empty adapter hides the whole refresh layout and shows the hint instead; otherwise
        // any hint still shown is hidden.
        if (mAdapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            showNoContent();
            if (shouldChangeTab) {
                mCommandListener.dataEmpty();
            }
        } else {
            hideHintView();
        }
        shouldChangeTab = false;
    }

    /**
     * 创建菜单：删除
     */
    private g mSwipeMenuCreator = new g() {
        @Override
        public void onCreateMenu(e leftMenu, e rightMenu, int position) {
            // Every row, whatever its position, gets the same single delete item in its right
            // menu, sized from the swipe_menu_width dimension.
            int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
            h deleteItem = new h(getContext())
                    .a(R.drawable.orion_sdk_selector_purple)
                    .a(getString(R.string.orion_sdk_music_delete_select))
                    .c(Color.WHITE)
                    .d(width)
                    .e(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.a(deleteItem);
        }
    };

    /**
     * Item的点击事件
     */
    private c mSwipeItemClickListener = new c() {
        @Override
        public void onItemClick(View itemView, int position) {
            CommandBean commandBean = mCommandList.get(position);
            // For example items the count is the full item count; otherwise it counts from the
            // bottom: with 8 rows, tapping position 5 gives 8 - 5 = 3.
            int commandNum = commandBean.getIs_example() == OrionCommandParamsUtil.commandISExample[2] ? mAdapter.getItemCount() : mAdapter.getItemCount() - position;
            if (commandBean.getIs_example() == OrionCommandParamsUtil.commandISExample[2]) {
                // Example items are handed to the listener to be added instead of opening the
                // preview.
                mCommandListener.addCommand(commandNum, commandBean);
            } else {
                CommandReport.report("1", commandBean.getCommand_text(), commandBean.getIntent(), commandBean.getText(),
                        "1", commandBean.getMarket_command_id() == 0 ? "1" : "2");
                Intent intent = new Intent(getActivity(), OrionCommandPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY, (Serializable) mCommandList.get(position));
                bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, 5);
                bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, commandNum);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Menu点击监听
     */
    private i mMenuItemClickListener = new i() {

        @Override
        public void onItemClick(f menuBridge) {
            menuBridge.c();
            int direction = menuBridge.a();
            int position = menuBridge.b();
            // Only a direction value of -1 leads to deletion; any other direction leaves the row
            // in place.
            if (direction == -1) {
                deleteData(position);
            }
        }
    };

    /**
     * 删除语音指令
     *
     * @param position 被删除的元素角标
     */
    private void deleteData(int position) {
        CommandBean commandBean = mCommandList.get(position);
        // 如果是示例语音指令, 则不需要发送删除请求
        if (commandBean.getIs_example() == OrionCommandParamsUtil.commandISExample[2] && !SpUtils.getBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + commandBean.getCommand_id())) {
            ToastUtils.showToast(getString(R.string.orion_sdk_command_delete_success));
            SpUtils.saveBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + commandBean.getCommand_id(), true);
            SpUtils.saveInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, SpUtils.getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY) - 1);
            deleteHandle(position);
            return;
        }
        deleteCommandById(position, commandBean);
    }

    /**
     * 按id删除语音指令
     */
    private void deleteCommandById(final int position, CommandBean commandBean) {
        // The position is captured when the request is sent, and the row at that position is
        // removed only when the reply reports success.
        OrionClient.getInstance().deleteCommandById(commandBean.getCommand_id(), new JsonCallback<CommandDeleteResponse>() {
            @Override
            public void onSucceed(CommandDeleteResponse response) {
                if (response.isDeleteSuccess()) {
                    deleteHandle(position);
                } else {
                    ToastUtils.showToast(getString(R.string.orion_sdk_command_delete_failure));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The network toast appears only when offline; the error code is passed to showErr
                // in either case.
                if (!NetUtil.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                }
                OrionCommandUtils.showErr(code);
            }
        });
    }

    /**
     * 删除处理
     */
    private void deleteHandle(int position) {
        // The report must run before removal, because setCommandReport reads the item at this
        // position from mCommandList.
        setCommandReport(position);
        // Both removals use the same position so the list and the adapter keep their indices
        // aligned.
        mAdapter.removeItem(position);
        mCommandList.remove(position);
        ToastUtils.showToast(getString(R.string.orion_sdk_command_delete_success));
    }

    /**
     * 设置统计
     */
    private void setCommandReport(int position) {
        CommandBean commandBean = mCommandList.get(position);
        CommandReport.report("2", commandBean.getCommand_text(), commandBean.getIntent(), commandBean.getText(),
                "2", "1");
    }

    public void showNoContent() {
        // The stub is inflated even when there is no activity, so a later call can still show the
        // hint from the already inflated views.
        inflateViewStub();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRlContainer.setVisibility(View.VISIBLE);
                    // Tapping the hint retries the load only when the device is online; otherwise
                    // it shows a toast and stays.
                    mRlContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtil.isNetworkConnected()) {
                                showToast(getString(R.string.orion_sdk_network_not_good));
                                return;
                            }
                            loadData(false);
                        }
                    });
                    mIvPic.setVisibility(View.VISIBLE);
                    mIvAnim.setVisibility(View.GONE);
                    mIvPic.setImageDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_collect_empty_image));
                    mTvDes.setText(getString(R.string.orion_sdk_empty_data));
                }
            });
        }
    }

    /**
     * A ViewStub can be inflated only once, so the null check on mRlContainer makes this run just
     * the first time; later calls reuse the stored views.
     */
    private void inflateViewStub() {
        if (mRlContainer == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.view_hint);
            viewStub.inflate();
            mRlContainer = findViewById(R.id.rl_container);
            mTvDes = (TextView) mRlContainer.findViewById(R.id.tv_des);
            mTvDes2 = (TextView) mRlContainer.findViewById(R.id.tv_des2);
            mIvPic = (ImageView) mRlContainer.findViewById(R.id.iv_pic);
            mIvAnim = (ImageView) mRlContainer.findViewById(R.id.iv_anim);
            mTvDes2.setVisibility(View.GONE);
        }
    }

    public void hideHintView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mRlContainer stays null until the first empty state inflates the stub, so
                    // before then there is nothing to hide.
                    if (mRlContainer != null) {
                        mRlContainer.setVisibility(View.GONE);
                        mRlContainer.setOnClickListener(null);
                    }
                }
            });
        }
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    public void onDataChanged() {
        // Reruns stopLoad so the choice between list and empty hint follows the adapter's current
        // item count.
        stopLoad();
    }

    public void notifyToTop() {
        // Jumps straight to the first row without animation.
        mRecyclerView.scrollToPosition(0);
    }
}
