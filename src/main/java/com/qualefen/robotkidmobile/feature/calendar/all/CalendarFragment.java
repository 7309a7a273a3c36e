/*
 * Shows one week of a timetable as a grid 8 columns wide, with a date header above and slot lists
 * in the cells. setPageIndex picks the week's first day. onCreateView builds both RecyclerViews,
 * creates a CalendarPresenter and requests the seven days from that start, and showCalendar feeds
 * the result into CalendarWeekAdapter. Tapping a filled slot opens AddCalendarActivity on that
 * slot, tapping an empty cell opens it to create one, and a CalendarChangeEvent reloads the week.
 * A one-time spotlight guide over an empty cell appears only after content has been chosen, while
 * the fragment is resumed and the study tab is showing.
 */
package com.qualefen.robotkidmobile.feature.calendar.all;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.common.bean.CalendarWrapperSlot;
import com.qualefen.common.event.CalendarChangeEvent;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.TaskRunner;
import com.qualefen.common.util.TimeUtils;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.CalendarDateAdapter;
import com.qualefen.robotkidmobile.adapter.CalendarWeekAdapter;
import com.qualefen.robotkidmobile.base.BaseFragment;
import com.qualefen.robotkidmobile.event.FragmentEvent;
import com.qualefen.robotkidmobile.event.VodContentEvent;
import com.qualefen.robotkidmobile.feature.calendar.CalendarDateUtils;
import com.qualefen.robotkidmobile.feature.calendar.add.AddCalendarActivity;
import com.qualefen.robotkidmobile.feature.home.FragmentRef;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyFragment;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.overlay.OverlayBuilder;
import com.qualefen.robotkidmobile.widget.overlay.OverlayCallback;
import com.qualefen.robotkidmobile.widget.spotlight.shape.RectShape;
import com.qualefen.robotkidmobile.widget.spotlight.target.Spotlight;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BaseFragment implements CalendarContract.View {

    @BindView(R.id.recycler_view_date)
    RecyclerView mRecyclerViewDate;
    @BindView(R.id.recycler_view_calendar)
    RecyclerView mRecyclerViewCalendar;

    /**
     * First day of the shown week. It is set only through setPageIndex and must be set before
     * onCreateView, which uses it for the date adapter and for the request.
     */
    private Calendar startDate;
    private CalendarContract.Presenter presenter;

    private CalendarWeekAdapter weekAdapter;
    /**
     * Static, so a single change event is shared by every instance. Only page 0 consumes a type
     * "1" change, and clearPendingChange lets other code drop it.
     */
    public static CalendarChangeEvent pendingChange;
    /**
     * Filled from a sticky VodContentEvent. The next empty-cell tap uses it once and then clears
     * it, and the guide only appears while it is non-null.
     */
    private Vod.Content selectedContent;

    private int pageIndex;
    /**
     * resumed and studyTabVisible gate the guide twice: when it is scheduled, and again when it is
     * drawn 500 ms later.
     */
    private boolean resumed;
    private boolean guideShowing;
    /**
     * Kept so onTabChanged can dismiss a guide that is on screen.
     */
    private OverlayBuilder spotlight;
    private boolean studyTabVisible;
    private static final String KEY_PAGE_INDEX = "page_index";

    /**
     * Keeps the index as well as the derived start date, because the index is what survives in the
     * saved state.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        startDate = CalendarDateUtils.weekStartCalendar(pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment has not had setPageIndex called, so the saved index rebuilds
        // startDate. A fragment that already has an index keeps it.
        if (startDate == null && savedInstanceState != null) {
            setPageIndex(savedInstanceState.getInt(KEY_PAGE_INDEX));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can rebuild startDate after recreation.
        outState.putInt(KEY_PAGE_INDEX, pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Assumed visible until a FragmentRef event reports that another tab is showing.
        studyTabVisible = true;
        // Both grids use 8 columns, so the header and the body share one column layout.
        GridLayoutManager dateLayoutManager = new GridLayoutManager(getContext(), 8, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewDate.setLayoutManager(dateLayoutManager);
        mRecyclerViewDate.setAdapter(new CalendarDateAdapter(startDate));
        GridLayoutManager calendarLayoutManager = new GridLayoutManager(getContext(),
                8, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewCalendar.setLayoutManager(calendarLayoutManager);
        // Grid lines in both directions
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(getContext(),
                DividerItemDecoration.HORIZONTAL);
        Drawable drawable = AppContext.getContext().getResources()
                .getDrawable(R.drawable.divider_calendar);
        itemDecoration.setDrawable(drawable);
        itemDecoration2.setDrawable(drawable);
        mRecyclerViewCalendar.addItemDecoration(itemDecoration);
        mRecyclerViewCalendar.addItemDecoration(itemDecoration2);
        // Cell taps come back through WeekSlotClickListener below.
        weekAdapter = new CalendarWeekAdapter(new WeekSlotClickListener());
        mRecyclerViewCalendar.setAdapter(weekAdapter);
        presenter = new CalendarPresenter(this);
        // The loading view is hidden in showCalendar, or by the presenter when the request fails.
        showLoading();
        requestCalendar();
        // Registration comes after the first request. A sticky VodContentEvent posted earlier is
        // still delivered when registering.
        EventBus.getDefault().register(this);
        Log.d("CalendarFragment", "onCreateView: " + pageIndex);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        maybeShowGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Turns grid taps into AddCalendarActivity launches.
     */
    private class WeekSlotClickListener implements CalendarWeekAdapter.CellClickListener {

        @Override
        public void onSlotClick(int row, int column, CalendarWrapperSlot slot) {
            CalendarSlot calendarSlot = slot.calendarSlot;
            // An icalType of 1 opens the editor with type 3, and any other value opens it with
            // type 4; for example, icalType 2 gives 4.
            int type = calendarSlot.icalType == 1 ? 3 : 4;
            AddCalendarActivity.start(getContext(), type, calendarSlot);
        }

        @Override
        public void onCellClick(int row, int column) {
            // 创建课表
            CalendarSlot calendarSlot = new CalendarSlot();
            // The new slot carries one weekday from previousDayOfWeek(row) and uses the column as
            // its start time. A chosen content is used once and then cleared, so later taps open
            // with type 2 and no content.
            calendarSlot.wdayList = new ArrayList<>();
            calendarSlot.wdayList.add(CalendarDateUtils.previousDayOfWeek(row));
            calendarSlot.startTime = column;
            if (selectedContent != null) {
                AddCalendarActivity.startWithContent(getContext(), selectedContent, calendarSlot);
                selectedContent = null;
            } else {
                AddCalendarActivity.start(getContext(),
                        2, calendarSlot);
            }
            ReportHelper.reportAction(getPageName(), "hour_grid");
        }

    }

    private void requestCalendar() {
        // Requests seven days inclusive, from the start date to the start plus 6, both as compact
        // date strings.
        String startDay = TimeUtils.formatCompactDate(startDate.getTime());
        String endDay = TimeUtils.formatCompactDate(TimeUtils.addDays(startDate, 6));
        presenter.loadCalendar(startDay, endDay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference so results arriving later are dropped instead of
        // reaching this fragment.
        presenter.detachView();
        Log.d("CalendarFragment", "onDestroy: " + pageIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("CalendarFragment", "onDestroyView: " + pageIndex);
        // Matches the register call in onCreateView, so each created view registers exactly once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void calendarChange(CalendarChangeEvent event) {
        // Records the change for showSkipToast, then reloads this page's week.
        pendingChange = event;
        requestCalendar();
    }

    @Override
    public void showCalendar(List<CalendarWrapperSlot>[][] data) {
        // Runs after each successful load. It fills the grid, ends loading and may show a toast;
        // 500 ms later it posts a FragmentEvent and tries the guide again.
        weekAdapter.setSlots(data);
        hideLoading();
        showSkipToast();
        TaskRunner.runDelayed(this::postFragmentReady, 500L);
    }

    private void postFragmentReady() {
        EventBus.getDefault().post(new FragmentEvent(this));
        maybeShowGuide();
    }

    private void showSkipToast() {
        // Only page 0 reacts to a type "1" change: items containing a comma show
        // toast_calendar_skip_more, and other items show toast_calendar_skip. For example, items
        // "a,b" picks the first. The change is then cleared so no other page or later load repeats
        // it. Other types stay pending and are only logged.
        if (pendingChange != null && pageIndex == 0 && TextUtils.equals(pendingChange.type,
                "1")) {
            if (pendingChange.items != null && pendingChange.items.contains(",")) {
                ToastUtil.showToast(R.string.toast_calendar_skip_more);
            } else {
                ToastUtil.showToast(R.string.toast_calendar_skip);
            }
            pendingChange = null;
        }
        if (pendingChange != null) {
            Log.d("CalendarFragment", "showSkipToast: " + pageIndex + "  " + new Gson().toJson
                    (pendingChange));
        }
    }

    public static void clearPendingChange() {
        pendingChange = null;
    }

    public int scrollToToday() {
        // Returns the adapter's first filled index immediately; the scroll itself is posted so it
        // runs after pending layout.
        int position = weekAdapter.firstFilledIndex();
        mRecyclerViewCalendar.post(() -> scrollToPosition(position));
        return position;
    }

    private void scrollToPosition(int position) {
        ((GridLayoutManager) mRecyclerViewCalendar.getLayoutManager())
                .scrollToPositionWithOffset(position, 0);
    }

    public View getItemView(int position) {
        // Returns null when that position has no laid-out view, for example when it is scrolled
        // off screen.
        return mRecyclerViewCalendar.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sticky, so content chosen before this fragment registered is still received.
     */
    @Subscribe(sticky = true)
    public void onChooseCalendar(VodContentEvent event) {
        selectedContent = event.content;
    }

    @Subscribe
    public void onTabChanged(FragmentRef fragmentRef) {
        // Leaving the study tab hides any open guide and resets the shown flag, so the guide can
        // appear again later.
        studyTabVisible = fragmentRef.fragment instanceof StudyFragment;
        if (!studyTabVisible && spotlight != null) {
            spotlight.dismiss();
            PrefsProvider.getPrefs().calendarGuideShown().set(false);
        }
    }

    private void maybeShowGuide() {
        // The shown flag is set before the delayed drawing. Repeated calls from onResume and
        // postFragmentReady therefore schedule at most one guide while the flag stays true.
        if (PrefsProvider.getPrefs().calendarGuideShown().get()) {
            return;
        }
        if (selectedContent == null || !resumed || !studyTabVisible) {
            return;
        }
        PrefsProvider.getPrefs().calendarGuideShown().set(true);
        // Scrolls the target cell to the top and waits 500 ms, so its view exists when getItemView
        // looks it up.
        int index = weekAdapter.firstEmptyIndex();
        ((GridLayoutManager) mRecyclerViewCalendar.getLayoutManager())
                .scrollToPositionWithOffset(index, 0);
        mRecyclerViewCalendar.postDelayed(() -> showGuideAt(index), 500L);
    }

    private void showGuideAt(int position) {
        showAddCalendarGuide(position);
    }

    private void showAddCalendarGuide(int position) {
        Log.d("CalendarFragment", "doShowAddCalendarGuide() called with: position = [" +
                position + "]");
        // Checked again because the user may have paused or switched tabs during the delay;
        // clearing the flag lets a later call try again.
        if (!resumed || !studyTabVisible) {
            Log.d("CalendarFragment", "doShowAddCalendarGuide, cancel...");
            PrefsProvider.getPrefs().calendarGuideShown().set(false);
            return;
        }
        View target = getItemView(position);
        // If the cell still has no view, the guide is skipped.
        if (target == null) {
            return;
        }
        // Place the highlight over the target cell
        int[] location = new int[2];
        // Screen coordinates place the overlay's container exactly over the cell, at the cell's
        // width and height.
        target.getLocationOnScreen(location);
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .layout_spotlight_blank, null);
        View textView = view.findViewById(R.id.container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight());
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1];
        textView.setLayoutParams(layoutParams);
        Spotlight highlight =
                new Spotlight.Builder(getActivity()).setOverlay(view)
                        .setPoint(target)
                        .setDuration(300L)
                        .setShape(new RectShape(target.getWidth(), target.getHeight(), 0.0F))
                        .build();
        // Stored in spotlight so onTabChanged can dismiss it. Its callbacks keep guideShowing in
        // step with what is on screen.
        spotlight = OverlayBuilder.create(getActivity());
        spotlight.setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(0L)
                .setBackgroundColor(R.color.spotlight_overlay)
                .setClickToAdvance(true)
                .setItems(new Spotlight[]{highlight})
                .setCallback(new OverlayCallback() {
                    @Override
                    public void onShow() {
                        guideShowing = true;
                    }

                    @Override
                    public void onHide() {
                        guideShowing = false;
                    }
                })
                .show();
    }

    /**
     * True between the overlay's onShow and onHide callbacks.
     */
    public boolean isGuideShowing() {
        return guideShowing;
    }

}
