/*
 * Shows the current day's schedule as a vertical list and uses a ViewAnimator to switch between
 * that list and an empty page. The fragment creates its presenter when the view is built and asks
 * it to load. The presenter answers through showSchedule, which picks the page, installs a fresh
 * adapter and ends the loading state. The fragment listens on EventBus from onCreate to onDestroy
 * and reloads whenever a CalendarChangeEvent is posted.
 */
package com.qualefen.robotkidmobile.feature.calendar.today;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.qualefen.common.bean.CalendarWrapperSlot;
import com.qualefen.common.event.CalendarChangeEvent;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.CalendarTodayAdapter;
import com.qualefen.robotkidmobile.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarTodayFragment extends BaseFragment implements CalendarTodayContract.CalendarView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    /**
     * Created anew in every onCreateView and set to null in onDestroy, so it is only usable
     * between those two calls.
     */
    private CalendarTodayContract.CalendarPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The first row gets a 12 dp top offset and every later row 6 dp, so the list starts 12 dp
        // below its top edge and rows sit 6 dp apart.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtils.dpToPx(12.0F);
                } else {
                    outRect.top = DisplayUtils.dpToPx(6.0F);
                }

            }
        });
        presenter = new CalendarTodayPresenter(this);
        loadData();

        // Child 1 is the empty page, child 0 the list
        mViewAnimator.setDisplayedChild(1);
        return view;
    }

    /**
     * Starts the asynchronous load, then shows the loading state; showSchedule is the only place
     * in this class that hides it again.
     */
    private void loadData() {
        presenter.loadSchedule();
        showLoading();
    }

    /**
     * Null and empty lists both show the empty page; otherwise each call builds a new adapter over
     * the given list, replacing the previous one.
     */
    @Override
    public void showSchedule(List<CalendarWrapperSlot> list) {
        if (list == null || list.isEmpty()) {
            mViewAnimator.setDisplayedChild(1);
        } else {
            mViewAnimator.setDisplayedChild(0);
            CalendarTodayAdapter adapter = new CalendarTodayAdapter(list);
            mRecyclerView.setAdapter(adapter);
        }
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view reference, so a load still running cannot call
        // back into this destroyed fragment.
        presenter.detach();
        presenter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getPageName() {
        return AppContext.getContext().getString(R.string.page_schedule_today);
    }

    /**
     * Delivered on the main thread, so loadData may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void calendarChange(CalendarChangeEvent event) {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_today;
    }


}
