/*
 * Shows the account's alarms in a pull-to-refresh list whose rows swipe open a delete button, and
 * fetches the whole list from OrionClient on first load, on resume, on pull-down and whenever a
 * looked-up row is missing. Confirming a delete runs reportDelete, which builds an analytics
 * payload from the alarm and then calls internalDelete; that asks the server to delete by alarm id
 * and removes the row on success. Row taps open the edit screen with a 500 ms debounce. The
 * adapter reports back through ListAdapterCallback, and onDataChanged switches between the list
 * and the empty view.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.orion.bean.MyAlarmBean;
import com.sdk.orion.bean.MyAlarmDelBean;
import com.sdk.orion.bean.MyAlarmSimpleSceneDetailBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.adapter.OrionAccountAlarmAdapter;
import com.sdk.orion.lib.myalarm.utils.OrionSayBedDetailCreateDate;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.callback.ListAdapterCallback;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.MyAlarmReporter;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;

import java.util.List;

public class OrionAccountAlarmFragment extends BaseFragment implements ListAdapterCallback {
    private SwipeMenuRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mEmptyView;

    private OrionAccountAlarmAdapter mAlarmAdapter;

    /**
     * Minimum gap in milliseconds between accepted row taps, compared against lastClickTime in
     * onItemClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    /**
     * Only a right-side menu is created, with one delete item per row at full row height and a
     * width taken from the swipe_menu_width dimension.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.orion_sdk_selector_purple)
                    .setText(R.string.orion_sdk_alarm_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Pull-down simply re-fetches the full list; there is no paging because load-more is disabled
     * below.
     */
    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            loadAlarmList();
        }
    };

    private com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener mMenuItemClickListener = new com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before anything else, so the row slides back before the
            // confirmation dialog appears.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

            // -1: 右侧菜单
            if (direction == -1) {
                // Only the adapter position is carried through the dialog and the later network
                // callbacks; reportDelete and internalDelete look the item up again by it and
                // reload the list if it is null.
                showDeleteDialog(adapterPosition);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        // Same 70 dp that updatePlayerMargin uses when the list is empty.
        return DensityUtil.dip2px(mActivity, 70f);
    }

    @Override
    protected void initView() {
        initTitleBar();
        initRecyclerView();

        // Shown only while the adapter is empty; onDataChanged keeps it and the recycler view at
        // opposite visibilities.
        mEmptyView = (LinearLayout) findViewById(R.id.layout_empty);

        View addBtn = findViewById(R.id.btn_add);
        addBtn.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button passes alarm id 0 and last argument 3; the title-bar
                // button passes 0 and 1, and a row tap passes the alarm's id and 2.
                OrionAccountAlarmEditFragment.build(mActivity, R.string.orion_sdk_alarm_edit, 0, 3).start();
            }
        });

        initLoadingHelper(mRefreshLayout);
    }

    private void initRecyclerView() {
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setEnableRefresh(true);// 设置启用刷新
        mRefreshLayout.setEnableLoadMore(false);// 设置启用加载

        mAlarmAdapter = new OrionAccountAlarmAdapter(getActivity());
        // The adapter reports taps and data changes back to this fragment through the
        // ListAdapterCallback methods below.
        mAlarmAdapter.setListAdapterCallback(this);
        mRecyclerView.setAdapter(mAlarmAdapter);
    }

    private void initTitleBar() {
        mActivity.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleClickBack returning false means nothing consumed the back press, so the
                // host activity is closed.
                if (!handleClickBack()) {
                    mActivity.finish();
                }
            }
        });

        setRightImageView(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_alarm_top_add_selector_drawable));
    }

    @Override
    protected void loadData(final boolean isFirstLoad) {
        // isFirstLoad is ignored; every load fetches the complete list.
        loadAlarmList();
    }

    @Override
    public void clickRightBtn() {
        OrionAccountAlarmEditFragment.build(mActivity, R.string.orion_sdk_alarm_edit, 0, 1).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so changes made on the edit
        // screen show up on return.
        loadAlarmList();
    }

    private void loadAlarmList() {
        OrionClient.getInstance().getAlarmList(new JsonCallback<List<MyAlarmBean>>() {
            @Override
            public void onSucceed(List<MyAlarmBean> myAlarmBeanList) {
                // setData replaces the whole list; the adapter's callback then drives
                // onDataChanged.
                mAlarmAdapter.setData(myAlarmBeanList);
                mRefreshLayout.finishRefresh(true);
                showContentView();
            }

            @Override
            public void onFailed(int errCode, String errStr) {
                mRefreshLayout.finishRefresh(false);
                // Without a network the retry view replaces the content; otherwise the server's
                // error text is toasted and the current list stays as it was.
                if (!NetUtil.isNetworkConnected()) {
                    showRetryView();
                } else {
                    showToast(errStr);
                }
            }
        });
    }

    /**
     * Confirm deletes the row at dataPosition; cancel only dismisses the dialog.
     */
    private void showDeleteDialog(final int dataPosition) {
        DialogUtil.createRoundAngleAlertDialog(mActivity,
                R.string.orion_sdk_alarm_delete_dialog_msg,
                R.string.orion_sdk_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDelete(dataPosition);
                    }
                }, R.string.orion_sdk_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Deletion always goes through reportDelete, which calls internalDelete. Alarm types other
     * than 1, 3 and 4 skip the report but still send the delete request.
     */
    private void onDelete(final int adapterPosition) {
        // 增加埋点上报
        reportDelete(adapterPosition);
    }

    /**
     * Re-reads the item at the position; if it has gone, the list is reloaded instead of sending a
     * request.
     */
    private void internalDelete(final int adapterPosition) {
        if (mAlarmAdapter.getItem(adapterPosition) == null) {
            loadAlarmList();
            return;
        }
        OrionClient.getInstance().deleteAlarm(mAlarmAdapter.getItem(adapterPosition).getAlarm_id(), new JsonCallback<MyAlarmDelBean>() {
            @Override
            public void onSucceed(MyAlarmDelBean myAlarmDelBean) {
                // The row is removed only when the response is non-null and is_deleted is true;
                // otherwise a failure toast is shown and the list is left unchanged.
                if (myAlarmDelBean != null && myAlarmDelBean.is_deleted()) {
                    mAlarmAdapter.removeItem(adapterPosition);
                    showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_delete_success));
                } else {
                    showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_delete_failed));
                }
            }

            @Override
            public void onFailed(int errCode, String errStr) {
                if (!NetUtil.isNetworkConnected()) {
                    showToast(R.string.orion_sdk_network_not_good);
                } else {
                    showToast(errStr);
                }
            }
        });
    }

    /**
     * Builds the delete analytics report from the alarm and then deletes it; for alarm type 4 the
     * report needs an extra scene-detail request, and the delete is issued whether that request
     * succeeds or fails.
     */
    private void reportDelete(final int adapterPosition) {
        MyAlarmBean myAlarmBean = mAlarmAdapter.getItem(adapterPosition);
        if (myAlarmBean == null) {
            loadAlarmList();
            return;
        }

        // Repeating alarms get one segment per week value, each being the each-week prefix plus
        // the weekday name, joined by "|"; a two-value week list gives two segments and one
        // separator.
        StringBuilder week_day = new StringBuilder();
        String alarmText = "";
        String ringText = "";

        // Type 1 with sub_type 0 counts as a one-off alarm: its text becomes both alarm and ring
        // text and week_day stays empty; for every other alarm both texts stay empty.
        if (myAlarmBean.getType() == 1 && myAlarmBean.getSub_type() == 0) {
            // 单次闹钟
            alarmText = myAlarmBean.getText();
            ringText = myAlarmBean.getText();
        } else {
            // 重复出现的闹钟
            List<Integer> weekList = myAlarmBean.getWeek();
            // getWeek is read without a null check here.
            for (int i = 0; i < weekList.size(); i++) {
                week_day.append(getString(R.string.orion_sdk_alarm_each_week));
                week_day.append(OrionSayBedDetailCreateDate.getWeekDayOfValue(weekList.get(i)));
                week_day.append("|");
            }
            try {
                // With an empty week list lastIndexOf returns -1, deleteCharAt(-1) throws and the
                // catch leaves week_day empty.
                week_day.deleteCharAt(week_day.lastIndexOf("|"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both stay 0 for alarm types 1 and 3; only the type 4 path computes its own values.
        int ringType = 0;
        int ringSubType = 0;
        int alarmType = myAlarmBean.getAlarm_type();
        switch (alarmType) {
            // Types 1 and 3 report at once, taking the ring text from extra_info, and then delete.
            case 1:
            case 3:
                MyAlarmReporter.report("4",
                        alarmText,
                        myAlarmBean.getExtra_info().getRing_text(),
                        week_day.toString(),
                        ringText,
                        ringType, ringSubType);
                internalDelete(adapterPosition);
                break;
            case 4:
                // alarmText and ringText are reassigned above, so effectively final copies are
                // needed for use inside the anonymous callback.
                String finalAlarmText = alarmText;
                String finalRingText = ringText;
                //新的铃声的场景ID
                int sceneId = myAlarmBean.getExtra_info().getScene_id();
                OrionClient.getInstance().simpleSceneDetail(sceneId, new JsonCallback<MyAlarmSimpleSceneDetailBean>() {
                    @Override
                    public void onSucceed(MyAlarmSimpleSceneDetailBean sceneDetailBean) {
                        // The delete is sent first, so a scene detail that is null or has an empty
                        // title still deletes the alarm, just without a report.
                        internalDelete(adapterPosition);
                        if (sceneDetailBean == null || TextUtils.isEmpty(sceneDetailBean.getTitle())) {
                            return;
                        }
                        // These locals shadow the outer ringText, ringType and ringSubType. Each
                        // step adds a domain label, the scene title and its params, joined by "|",
                        // and steps are joined by ";". Each matching step overwrites ringType and
                        // ringSubType, so the last one wins; e.g. one music step of type 202 with
                        // params [a, b] gives "<music label>|<title>|a|b", ringType 2 and
                        // ringSubType 2.
                        StringBuilder ringText = new StringBuilder();
                        int ringSubType = 0;
                        int ringType = 0;
                        List<MyAlarmSimpleSceneDetailBean.StepsBean> steps = sceneDetailBean.getSteps();
                        for (MyAlarmSimpleSceneDetailBean.StepsBean bean : steps) {
                            if ("weather".equals(bean.getDomain())) {
                                ringText.append(bean.getDesc()).append("|");
                                ringType = 1;
                            } else if ("music".equals(bean.getDomain())) {
                                ringText.append(BaseApp.getAppContext().getString(R.string
                                        .orion_sdk_function_music)).append("|");
                                ringType = 2;
                                // Step types 201 to 204 map to sub types 1 to 4 and 210 maps to 5;
                                // any other value keeps the sub type from an earlier step.
                                switch (bean.getStep_type()) {
                                    case 201:
                                        ringSubType = 1;
                                        break;
                                    case 202:
                                        ringSubType = 2;
                                        break;
                                    case 203:
                                        ringSubType = 3;
                                        break;
                                    case 204:
                                        ringSubType = 4;
                                        break;
                                    case 210:
                                        ringSubType = 5;
                                        break;
                                    default:
                                        break;
                                }
                            } else if ("fm".equals(bean.getDomain())) {
                                // 301 to 303 are audio programs (type 3, sub types 1 to 3) and 311
                                // to 313 are radio stations (type 5, sub types 1 to 3); any other
                                // fm step adds no label and leaves both values unchanged.
                                switch (bean.getStep_type()) {
                                    case 301:
                                        ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_function_audio_program)).append
                                                ("|");
                                        ringType = 3;
                                        ringSubType = 1;
                                        break;
                                    case 302:
                                        ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_function_audio_program)).append
                                                ("|");
                                        ringType = 3;
                                        ringSubType = 2;
                                        break;
                                    case 303:
                                        ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_function_audio_program)).append
                                                ("|");
                                        ringType = 3;
                                        ringSubType = 3;
                                        break;
                                    case 311:
                                        ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_function_radio_station)).append
                                                ("|");
                                        ringType = 5;
                                        ringSubType = 1;
                                        break;
                                    case 312:
                                        ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_function_radio_station)).append
                                                ("|");
                                        ringType = 5;
                                        ringSubType = 2;
                                        break;
                                    case 313:
                                        ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_function_radio_station)).append
                                                ("|");
                                        ringType = 5;
                                        ringSubType = 3;
                                        break;
                                }
                            } else if ("news".equals(bean.getDomain())) {
                                //新闻
                                ringText.append(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_news))
                                        .append
                                                ("|");
                                ringType = 4;
                                // 401 and 402 map to sub types 1 and 2; any other news step keeps
                                // the earlier sub type.
                                switch (bean.getStep_type()) {
                                    case 401:
                                        ringSubType = 1;
                                        break;
                                    case 402:
                                        ringSubType = 2;
                                        break;
                                }
                            }
                            //闹钟名称
                            ringText.append(sceneDetailBean.getTitle()).append("|");
                            for (String item : bean.getParams()) {
                                ringText.append(item).append("|");
                            }
                            try {
                                // Drops this step's trailing "|" before the ";" step separator is
                                // added.
                                ringText.deleteCharAt(ringText.lastIndexOf("|"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ringText.append(";");
                        }
                        try {
                            // Drops the final ";"; with an empty step list the builder is empty,
                            // the call throws and the catch leaves it empty.
                            ringText.deleteCharAt(ringText.lastIndexOf(";"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Here the third argument is the ring text built from the steps, where
                        // types 1 and 3 send extra_info's ring text.
                        MyAlarmReporter.report("4",
                                finalAlarmText,
                                ringText.toString(),
                                week_day.toString(),
                                finalRingText,
                                ringType, ringSubType);
                    }

                    @Override
                    public void onFailed(int errCode, String errStr) {
                        internalDelete(adapterPosition);
                    }
                });
                break;
            default:
                // Any other alarm type is deleted without a report.
                internalDelete(adapterPosition);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        long curTime = System.currentTimeMillis();
        // A tap is accepted only if more than 500 ms have passed since the last accepted tap;
        // rejected taps do not move lastClickTime. E.g. taps at 1000, 1400 and 1600 ms: the first
        // is accepted, the second ignored (400), the third accepted (600).
        if (curTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curTime;
            // A missing item at the tapped position triggers a reload instead of opening the
            // editor.
            if (mAlarmAdapter.getItem(position) != null) {
                OrionAccountAlarmEditFragment.build(mActivity, R.string.orion_sdk_alarm_edit,
                        mAlarmAdapter.getItem(position).getAlarm_id(), 2).start();
            } else {
                loadAlarmList();
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onDataChanged() {
        showContentView();
        mEmptyView.setVisibility(mAlarmAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mAlarmAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        updatePlayerMargin(mAlarmAdapter.isEmpty());
    }

    /**
     * Gives the host a 70 dp margin when the list is empty and 15 dp otherwise; if the host is not
     * a BaseActivity the cast throws and the catch only prints the trace.
     */
    private void updatePlayerMargin(boolean isEmpty) {
        try {
            if (mActivity != null) {
                ((BaseActivity) mActivity).updateMargin(isEmpty ? DensityUtil.dip2px(mActivity, 70f) : DensityUtil
                        .dip2px(mActivity, 15f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
