/*
 * Shows the user's command list: example commands come first, followed by commands fetched from
 * OrionClient. The list reloads on resume, on tab selection, on pull-to-refresh and on load-more.
 * mCommandList is handed to the adapter and both are trimmed together on delete, so a position
 * from a click or swipe indexes both. Swiping a row reveals a delete item. Examples not yet
 * flagged are deleted only through SPUtil flags, and other rows through a server delete. Tapping
 * an example passes it to the OrionCommandListener to add, while tapping an own command opens the
 * preview screen in edit mode.
 */
package com.sdk.orion.lib.command.fragment;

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

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandDeleteResponse;
import com.sdk.orion.bean.CommandListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.command.OrionCommandPreviewActivity;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.adapter.OrionCommandListAdapter;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.lib.command.utils.OrionCommandUtils;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.utils.SPUtil;
import com.qualefen.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrionCommandListFragment extends BaseFragment implements OrionCommandListAdapter.OnDataChangeListener {

    private static final String HAS_SHOW_COMMAND_GUIDE = "sp_key_has_show_command_guide";

    private SwipeMenuRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OrionCommandListAdapter mAdapter;
    private List<CommandBean> mCommandList;

    private View mRlContainer;
    private TextView mTvDes;
    private TextView mTvDes2;
    private ImageView mIvPic;
    private ImageView mIvAnim;

    /**
     * Must be set through setCommandListener before a load finishes or an item is tapped, because
     * stopLoad and the item click call it without a null check.
     */
    private OrionCommandListener mCommandListener;

    /**
     * Stays true only until the first stopLoad, so dataEmpty reaches the listener at most once,
     * and only when the first finished load leaves the adapter empty.
     */
    private boolean shouldChangeTab = true;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public OrionCommandListFragment setCommandListener(@NonNull OrionCommandListener listener) {
        this.mCommandListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_command_list;
    }

    @Override
    protected void initView() {
        mRecyclerView = (SwipeMenuRecyclerView) mContentView.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeItemClickListener(mSwipeItemClickListener);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);

        initData();
    }

    /**
     * Example data is put into the adapter at once, so rows show before the first server response
     * arrives.
     */
    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new OrionCommandListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnDataChangeListener(this);

        mCommandList = new ArrayList<>();
        mCommandList.addAll(OrionCommandParamsUtil.getExampleData());

        mAdapter.putData(mCommandList);

        initLoadingHelper(R.id.refresh_layout);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
    }

    public int getItemCount() {
        if (mAdapter != null) {
            return mAdapter.getItemCount();
        }
        return 0;
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    public void onPageSelected() {
        loadData(false);
    }

    @Override
    protected void loadData(boolean isMore) {
        OrionClient.getInstance().getCommandList(new JsonCallback<CommandListBean>() {
            @Override
            public void onSucceed(CommandListBean response) {
                showContentView();
                // A null or empty server list leaves the current rows untouched. Only a non-empty
                // one rebuilds the list as examples followed by server commands, which keeps the
                // examples at the top.
                if (response != null && response.getData() != null && response.getData().size() != 0) {
                    mCommandList.clear();
                    mCommandList.addAll(OrionCommandParamsUtil.getExampleData());
                    mCommandList.addAll(response.getData());
                    mAdapter.putData(mCommandList);
                    stopLoad();
                } else {
                    stopLoad();
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                stopLoad();
                // The retry view appears only when the device is offline; every failure still
                // shows the message for its error code.
                if (!NetUtil.isNetworkConnected()) {
                    showRetryView();
                }
                OrionCommandUtils.showErr(errorCode);
            }
        });
    }

    /**
     * Ends the refresh spinner and chooses between the empty hint and the list by the adapter's
     * item count. It runs after every load and after each adapter data change.
     */
    private void stopLoad() {
        mRefreshLayout.setRefreshing(false);
        if (mAdapter.getItemCount() == 0) {
            // While the refresh layout is gone, the hint container's click handler from
            // showNoContent is the way to reload.
            mRefreshLayout.setVisibility(View.GONE);
            showNoContent();
            if (shouldChangeTab) mCommandListener.dataEmpty();
        } else {
            hideHintView();
        }
        shouldChangeTab = false;
    }

    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu vlForegroundMenu, SwipeMenu vlBackgroundMenu, int position) {
            // Every row gets the same single delete item, whatever its position.
            int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.orion_sdk_selector_purple)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            vlBackgroundMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before acting, so it does not stay open whether or not a delete
            // follows.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int position = menuBridge.getAdapterPosition();

            // -1 is the only direction acted on; a menu click reported with any other direction
            // does nothing.
            if (direction == -1) {
                deleteData(position);
            }
        }
    };

    private void deleteData(int position) {
        CommandBean command = mCommandList.get(position);
        // 范例命令且未被删除过：只在本地标记删除
        if (command.getIs_example() == OrionCommandParamsUtil.commandISExample[2]
                && !SPUtil.getBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + command.getCommand_id())) {
            ToastUtils.showToast("删除成功");
            SPUtil.saveBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + command.getCommand_id(), true);
            // Keeps the stored command count in step with the local delete, for example a stored 5
            // becomes 4, with no server call.
            SPUtil.saveInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, SPUtil.getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY) - 1);
            deleteHandle(position);
        } else {
            // Non-examples, and examples whose local deleted flag is already set, are deleted on
            // the server by command id.
            deleteCommandById(position, command);
        }
    }

    private void deleteCommandById(int position, CommandBean command) {
        OrionClient.getInstance().deleteCommandById(command.getCommand_id(), new JsonCallback<CommandDeleteResponse>() {
            @Override
            public void onSucceed(CommandDeleteResponse deleteResponse) {
                // The row is removed only when the server confirms. A refused delete leaves the
                // list unchanged and shows a failure toast.
                if (deleteResponse.isDeleteSuccess()) {
                    deleteHandle(position);
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                // Offline failures get an extra network toast, and showErr runs for every failure
                // code.
                if (!NetUtil.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                }
                OrionCommandUtils.showErr(errorCode);
            }
        });
    }

    /**
     * The report must come first, because setCommandReport reads the row from mCommandList at this
     * position. After mCommandList.remove, that position would point at the next command or past
     * the end. Adapter and list are trimmed together so that later positions still match.
     */
    private void deleteHandle(int position) {
        setCommandReport(position);
        mAdapter.removeItem(position);
        mCommandList.remove(position);
        ToastUtils.showToast("删除成功");
    }

    private void setCommandReport(int position) {
        CommandBean commandBean = mCommandList.get(position);
        // 我的命令 删除
        CommandReport.report("2", commandBean.getCommand_text(), commandBean.getIntent(), commandBean.getText(), "2", "1");
    }

    /**
     * RecyclerView的Item的点击监听。
     */
    private SwipeItemClickListener mSwipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            CommandBean command = mCommandList.get(position);

            // num is the command number passed on. An example gets the current item count, so 6
            // rows gives 6. An own command gets the count minus its position, so position 2 of 6
            // gives 4, and numbers fall from top to bottom.
            int num;
            if (command.getIs_example() == OrionCommandParamsUtil.commandISExample[2]) {
                num = mAdapter.getItemCount();
            } else {
                num = mAdapter.getItemCount() - position;
            }
            if (command.getIs_example() == OrionCommandParamsUtil.commandISExample[2]) {
                // 范例命令 添加
                mCommandListener.addCommand(num, command);
            } else {
                // 我的命令 执行
                CommandReport.report("1", command.getCommand_text(), command.getIntent(), command.getText(), "1", command.getMarket_command_id() == 0 ? "1" : "2");
                // Opens the preview in edit mode with the tapped command and its number. The cast
                // only succeeds if the CommandBean object is Serializable.
                Intent intent = new Intent(getActivity(), OrionCommandPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY, (Serializable) mCommandList.get(position));
                bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, OrionCommandParamsUtil.EDIT_MODE);
                bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, num);    // 命令编号
                intent.putExtras(bundle);
                startActivity(intent);
            }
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

    /**
     * A ViewStub can be inflated only once. The null check on mRlContainer makes repeat calls
     * reuse the views found the first time.
     */
    private void inflateViewStub() {
        if (mRlContainer == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.view_hint);
            stub.inflate();
            mRlContainer = findViewById(R.id.rl_container);
            mTvDes = (TextView) mRlContainer.findViewById(R.id.tv_des);
            mTvDes2 = (TextView) mRlContainer.findViewById(R.id.tv_des2);
            mIvPic = (ImageView) mRlContainer.findViewById(R.id.iv_pic);
            mIvAnim = (ImageView) mRlContainer.findViewById(R.id.iv_anim);

            // Only the single description line is used for the no-data hint.
            mTvDes2.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates on the calling thread and posts the view changes to the UI thread. With no attached
     * activity the hint is inflated but never made visible.
     */
    public void showNoContent() {
        inflateViewStub();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRlContainer.setVisibility(View.VISIBLE);
                    mRlContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offline taps only toast, so no reload request is sent without a
                            // connection.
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
                    mTvDes.setText("暂无数据");
                }
            });
        }
    }

    /**
     * Does nothing when the hint was never inflated, so it can run after every non-empty load.
     */
    public void hideHintView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRlContainer != null) {
                        mRlContainer.setVisibility(View.GONE);
                        mRlContainer.setOnClickListener(null);
                    }
                }
            });
        }
    }

    /**
     * The adapter calls back here when its data changes, so the empty hint and the dataEmpty check
     * also follow local deletions.
     */
    @Override
    public void onDataChanged() {
        stopLoad();
    }

    /**
     * Jumps straight to the first row without a smooth scroll.
     */
    public void notifyToTop() {
        mRecyclerView.scrollToPosition(0);
    }
}
