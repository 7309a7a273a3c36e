/*
 * Shows the message center. The presenter loads batches of messages, showMessages feeds them into
 * one Adapter, and the adapter's callback sends selection counts and permission taps back here.
 * The first non-empty batch creates the adapter, and later batches replace or extend its list
 * depending on the refresh flag. Delete mode, entered from the title-bar menu, shows check boxes,
 * the select-all bar and a mask, turns off pull-to-refresh, and sends the comma-joined selected
 * ids to the presenter. A row button starts QQ login, and its result comes back through
 * onActivityResult.
 */
package com.qualefen.robotkidmobile.feature.mine.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.Message;
import com.qualefen.data.entity.MessageWithUser;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;
import com.qualefen.thirdpart.qq.QQLoginHelper;

import java.util.List;

public class MessagesActivity extends BaseActivity implements MessageContract.View {

    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;
    @BindView(R.id.layout_delete)
    View mDeleteLayout;
    @BindView(R.id.tv_cancel)
    View mCancelView;
    @BindView(R.id.btn_delete)
    View mDeleteView;
    @BindView(R.id.mask)
    View mMaskView;
    @BindView(R.id.cb_select_all)
    CheckBox mAllView;
    @BindView(R.id.tv_all_select)
    TextView mAllText;

    private MessageContract.Presenter presenter;

    private Adapter adapter;

    /**
     * Receives row events from the adapter; permission taps go to the presenter together with the
     * member uid.
     */
    private Adapter.Callback adapterCallback = new Adapter.Callback() {

        @Override
        public void onQqLogin() {
            QQLoginHelper.getInstance().login(MessagesActivity.this);
        }

        @Override
        public void onMonitorToggled(boolean hasAccess, String userId) {
            presenter.setMonitorPermission(userId, hasAccess);
        }

        @Override
        public void onSettingToggled(boolean hasAccess, String userId) {
            presenter.setSettingPermission(userId, hasAccess);
        }

        @Override
        public void onSelectionCountChanged(int selection, int total) {
            // With 3 of 3 selected the box is checked and reads 取消全选; with 0 of 0 the same branch
            // runs while delete stays disabled.
            if (selection == total) {
                mAllView.setChecked(true);
                mAllText.setText("取消全选");
            } else {
                mAllView.setChecked(false);
                mAllText.setText("全选");
            }

            mDeleteView.setEnabled(selection != 0);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessagesActivity.class));
    }

    @Override
    protected String getScreenTitle() {
        return "消息中心";
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.ic_delete);
    }

    @Override
    protected void onMenuAction() {
        // adapter stays null until a non-empty batch arrives, so the menu does nothing before
        // then.
        if (adapter != null) {
            setDeleteMode(true);
        }
    }

    /**
     * Leaving delete mode shows the menu only if rows remain, while entering hides it together
     * with the back arrow.
     */
    private void setDeleteMode(boolean isDeleteMode) {
        adapter.setSelectMode(isDeleteMode);
        getMenuView().setVisibility(!isDeleteMode && adapter.getDataCount() != 0 ?
                View.VISIBLE : View.GONE);
        getBackView().setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
        getTitleView().setText(isDeleteMode ? "删除消息" : "消息中心");
        mRecyclerView.setPullToRefreshEnabled(!isDeleteMode);
        mDeleteLayout.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        mMaskView.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messages;
    }

    @Override
    protected String getPageName() {
        return "page_messages";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new MessagePresenter(this);
        presenter.execute();

        mRecyclerView.setEmptyView(R.layout.item_msg_center_empty);
        mRecyclerView.setOnRefreshListener(() -> onRefresh());
        mRecyclerView.setOnRetryListener(() -> onRetry());
        mRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
        mRecyclerView.setOnScrollChangeListener(offset -> onScrollChanged(offset));

        // The menu stays invisible until showMessages has rows to delete.
        getMenuView().setVisibility(View.INVISIBLE);
        mCancelView.setOnClickListener(v -> onCancelClick(v));
        mDeleteView.setOnClickListener(v -> onDeleteClick(v));
        // The check box and its label share one state: a tap on the box has already flipped it,
        // while a tap on the label flips it here first.
        mAllView.setOnClickListener(v -> onMenuClick(v));
        mAllText.setOnClickListener(v -> onBackClick(v));
    }

    private void onRefresh() {
        presenter.loadMessages(true);
    }

    private void onRetry() {
        presenter.loadMessages(true);
    }

    private void onLoadMore() {
        presenter.loadMessages(false);
    }

    private void onScrollChanged(int offset) {
        setShadowVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onCancelClick(View v) {
        setDeleteMode(false);
    }

    private void onDeleteClick(View v) {

        // An empty join means no row is selected, so a toast appears instead of a request; the
        // delete action is reported in both cases.
        if (!TextUtils.isEmpty(adapter.getLoadMorePosition())) {
            presenter.deleteMessages(adapter.getLoadMorePosition());
        } else {
            ToastUtil.showToast("请选择要删除的消息");
        }
        ReportHelper.reportAction(getPageName(), "delete");
    }

    private void onMenuClick(View v) {
        updateSelectAll();
    }

    private void onBackClick(View v) {
        mAllView.setChecked(!mAllView.isChecked());
        updateSelectAll();
    }

    private void updateSelectAll() {
        // Selecting all or none triggers onSelectionCountChanged, which sets the label too; the
        // next line then sets it again.
        adapter.selectAll(mAllView.isChecked());
        mAllText.setText(mAllView.isChecked() ? "取消全选" : "全选");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理QQ登录结果
        QQLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data);

        // Rebinding the rows refreshes the QQ button label from UserManager.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        super.showNoChild();
    }

    @Override
    public void hideError() {
        super.showNoChild();
    }

    @Override
    public void showMessages(@NonNull List<MessageWithUser> messages, boolean isRefresh) {
        // Runs before the adapter is touched, so the rows bound below already see the updated QQ
        // state.
        updateQqLoginState(messages);

        if (adapter == null) {
            // An empty first batch leaves adapter null, so the next batch also goes through this
            // branch.
            if (messages.isEmpty()) {
                // State 2 is the same state set when a deletion empties the list.
                mRecyclerView.setViewState(2);
            } else {
                getMenuView().setVisibility(View.VISIBLE);
                mRecyclerView.setViewState(0);
                adapter = new Adapter(messages, adapterCallback);
                mRecyclerView.setAdapter(adapter);
            }
        } else if (isRefresh) {
            mRecyclerView.refreshComplete();
            adapter.replaceMessages(messages);
        } else {
            mRecyclerView.finishLoadMore();
            adapter.appendMessages(messages);
        }
    }

    @Override
    public void showLoadingError() {
        // Once rows are on screen, a failed load leaves them showing and does not change the view
        // state.
        if (adapter == null) {
            mRecyclerView.setViewState(1);
        }
    }

    /**
     * If several TYPE_QQ_LOGIN messages carry data, the last one in the list sets the state.
     */
    private void updateQqLoginState(@NonNull List<MessageWithUser> messages) {
        for (MessageWithUser messageWithUser : messages) {
            if (messageWithUser.message != null
                    && messageWithUser.message.type == Message.TYPE_QQ_LOGIN
                    && messageWithUser.message.data != null) {
                UserManager.getInstance().setQqLogined(messageWithUser.message.data.qqLogined == 1);
            }
        }
    }

    @Override
    public void finishRefresh() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.showToast("删除成功");
        adapter.deleteSelected();
        // When the last row is gone, the view switches to state 2 and delete mode ends, which also
        // keeps the menu hidden.
        if (adapter.getDataCount() == 0) {
            mRecyclerView.setViewState(2);
            setDeleteMode(false);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onMonitorUpdated(String isChecked, String id) {
        ToastUtil.showToast(id);
        // The adapter flipped the member's permission on the tap; this only redraws the rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingUpdated(String isChecked, String id) {
        ToastUtil.showToast(id);
        adapter.notifyDataSetChanged();
    }
}
