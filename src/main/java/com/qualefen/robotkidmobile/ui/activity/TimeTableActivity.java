/*
 * Shows a child's timetable as a vertical list and lays a creation or edit fragment over it inside
 * the content layout. The presenter is created in onCreate and reports back through the contract
 * callbacks, which reload the list, hide the overlay or finish the page. Taps and switch toggles
 * from the adapter open the edit fragment or send an update. Before an item is added or updated,
 * the adapter's current list is checked so the minute is not held by a different habit.
 * currentFragment tracks the overlay last shown, and the back key hides that overlay before the
 * activity itself is left.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.data.entity.TimeTable;
import com.qualefen.data.entity.TimeTableItem;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.TimeTableAdapter;
import com.qualefen.robotkidmobile.contract.TimeTableContract;
import com.qualefen.robotkidmobile.presenter.TimeTablePresenter;
import com.qualefen.robotkidmobile.ui.fragment.TimeTableCreationFragment;
import com.qualefen.robotkidmobile.ui.fragment.TimeTableEditFragment;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.FontIconView;

import java.util.ArrayList;
import java.util.List;

public class TimeTableActivity extends BaseActivity implements
        TimeTableContract.TimeTablePresenter, TimeTableAdapter.TimeTableListener {

    @BindView(R.id.ib_return)
    FontIconView mIbReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.bt_invite)
    FontIconView mBtInvite;
    @BindView(R.id.rlv_time_table_list)
    RecyclerView mRlvTimeTableList;
    @BindView(R.id.btn_add_time_table)
    Button mBtnAddTimeTable;
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;
    private TimeTableAdapter adapter;
    private FragmentManager fragmentManager;
    /**
     * Built only when the intent asks for create mode.
     */
    private Fragment creationFragment;
    /**
     * The overlay last passed to showFragment, or a restored visible edit fragment; it stays set
     * after being hidden, so refresh and back-key logic check its visibility and not only null.
     */
    private Fragment currentFragment;
    private int maxItemCount = 20; // 达到该数量后隐藏添加按钮

    /**
     * Created on the first add or edit request and then reused, so later requests swap its item
     * through setItem instead of building a new fragment.
     */
    private TimeTableEditFragment editFragment;

    private TimeTablePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initTitle sets the title text.
        ButterKnife.bind(this);
        // The presenter must exist before initList, which may ask it to load the list.
        presenter = new TimeTablePresenter(this, this);
        initTitle();
        initList(savedInstanceState);
    }

    private void initTitle() {
        mTvTitle.setText("日程表");
    }

    private void initList(Bundle savedInstanceState) {
        adapter = new TimeTableAdapter(this, new ArrayList<TimeTable.TimeTableExtend>());
        adapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlvTimeTableList.setLayoutManager(manager);
        mRlvTimeTableList.setAdapter(adapter);
        fragmentManager = getSupportFragmentManager();
        // An edit fragment restored with the saved state is reused, and is current while shown.
        editFragment = (TimeTableEditFragment) fragmentManager.findFragmentByTag(TimeTableEditFragment.class.getName());
        if (editFragment != null && !editFragment.isHidden()) {
            currentFragment = editFragment;
        }

        Intent intent = getIntent();
        // With isCreateState true, the creation fragment is shown with the birthday extra and the
        // list is not requested yet; otherwise the list is requested at once.
        boolean isCreateState = intent.getBooleanExtra("isCreateState", false);
        String birthday = intent.getStringExtra("birthday");
        if (isCreateState) {
            creationFragment = TimeTableCreationFragment.newInstance(this, birthday);
            showFragment(creationFragment);
        } else {
            presenter.loadTimeTableList("");
        }
    }

    @Override
    public void showTitle(String pageTitle) {
        presenter.createTimeTable(pageTitle);
    }

    @Override
    public void hideTimeTableLoading() {
        // Hides the visible overlay, then asks for a fresh list so the page reflects the change
        // just made.
        refreshTimeTable();
        presenter.loadTimeTableList("");
    }

    @Override
    public void showTimeTableEmpty() {

    }

    @Override
    public void showTimeTables(List<TimeTable.TimeTableExtend> items) {
        // The add button disappears once the list holds maxItemCount entries: with 20 items it is
        // hidden, with 19 it is shown.
        if (null != mBtnAddTimeTable && items.size() >= maxItemCount) {
            mBtnAddTimeTable.setVisibility(View.GONE);
        } else {
            mBtnAddTimeTable.setVisibility(View.VISIBLE);
        }
        adapter.setItems(items);
    }

    @Override
    public void showItemDetail(TimeTableItem item) {
        if (isSlotOccupied(item.getCurrentMin(), item.getHabitId())) {
            // 该时段已被占用
            ToastUtil.showToast("该时段已被占用");
        } else {
            // Reached only when no other habit holds the item's minute.
            presenter.addTimeTableItem(item);
        }
    }

    @Override
    public void showEditItem(TimeTableItem item) {
        if (isSlotOccupied(item.getCurrentMin(), item.getHabitId())) {
            // 该时段已被占用
            ToastUtil.showToast("该时段已被占用");
        } else {
            presenter.updateTimeTableItem(item);
        }
    }

    @Override
    public void showDate(String date) {
        presenter.updateMemberNickname(date);
    }

    /**
     * Hides whatever overlay is current, then adds the fragment on first use or re-shows it if it
     * is already added. The class-name tag is what initList looks up to recover the edit fragment
     * after the activity is recreated.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.content_layout, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment);
        }
        // Set before commit; the transaction runs later on the main thread, so isAdded can still
        // be false right after this call.
        currentFragment = fragment;
        transaction.commit();
    }

    @Override
    public void refreshTimeTable() {
        if (currentFragment == null) {
            return;
        }
        // Only hides the overlay and leaves currentFragment set, so showEditFragment can later
        // re-show the same fragment through its isHidden check.
        if (currentFragment.isAdded() && !currentFragment.isHidden()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.commit();
        }
    }

    @Override
    public void showAddItem() {
        showProgress();
    }

    @Override
    public void showTimeTableLoading() {
        finishPage();
    }

    @OnClick({R.id.ib_return, R.id.bt_invite, R.id.btn_add_time_table})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.bt_invite:

                break;
            case R.id.btn_add_time_table:
                // Passes no item to the edit fragment when adding.
                showEditFragment(null);
                break;
        }
    }

    @Override
    public void onItemClick(TimeTableItem item) {
        showEditFragment(item);
    }

    @Override
    public void onSwitchChanged(TimeTableItem item, boolean isOpen) {
        // The isOpen flag is not read; the toggled item goes through the same occupancy check and
        // update as an edit.
        showEditItem(item);
    }

    private void showEditFragment(TimeTableItem item) {
        if (editFragment == null) {
            editFragment = TimeTableEditFragment.newInstance(this, item);
        }
        editFragment.setItem(item);
        // Skips the transaction when the fragment is already on screen, so repeated taps only swap
        // its item.
        if (!editFragment.isAdded() || editFragment.isHidden()) {
            showFragment(editFragment);
        }
    }

    /**
     * Scans the adapter's items for one at the same minute. With an empty currentItemCode any
     * match counts as occupied; otherwise only a match with a different habit id does. Example:
     * with an item at 480 for habit A, checking 480 with A returns false, checking 480 with B or
     * with an empty code returns true, and checking 490 returns false.
     */
    private boolean isSlotOccupied(int currentMin, String currentItemCode) {
        List<TimeTable.TimeTableExtend> items = adapter.getItems();
        boolean isOccupied = false;
        for (TimeTable.TimeTableExtend table : items) {
            TimeTableItem item = table.getTimeTableItem();
            if (item.getCurrentMin() != currentMin) {
                continue;
            }
            if (TextUtils.isEmpty(currentItemCode)) {
                isOccupied = true;
                break;
            } else if (!currentItemCode.equals(item.getHabitId())) {
                isOccupied = true;
                break;
            }
        }
        return isOccupied;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled. While an overlay is visible, it is
        // hidden and the event is consumed so the list stays open; with no visible overlay, the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentFragment != null && currentFragment.isVisible()) {
                refreshTimeTable();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
