/*
 * Hosts the study tab and decides which child fragment fills R.id.container. On view creation it
 * registers with EventBus and runs a presenter that reports whether a calendar exists. The answer
 * picks the full calendar or the recommendations screen, and a MultiStateView switches between
 * loading, error and content, with retry running the presenter again. A StudyUpdateEvent also
 * switches to the full calendar. If it arrives while the fragment is paused, the resumed and
 * pendingCalendarLoad flags hold it until onResume.
 */
package com.qualefen.robotkidmobile.feature.home.stuty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.base.BaseFragment;
import com.qualefen.common.event.CalendarChangeEvent;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.calendar.CalendarAllFragment;
import com.qualefen.robotkidmobile.feature.home.stuty.recommend.RecommendedCalendarFragment;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudyFragment extends BaseFragment implements StudyContract.StudyView {

    @BindView(R.id.multiStateView)
    MultiStateView container;

    private StudyContract.StudyPresenter presenter;

    /**
     * True between onResume and onPause, and checked by onAddCalendar to decide whether child
     * fragments can be swapped right now.
     */
    private boolean resumed;
    /**
     * Set when an update event arrives while the fragment is paused, and cleared the first time
     * onResume handles it.
     */
    private boolean pendingCalendarLoad;

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_study, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registration comes before the presenter runs and before onResume. Any sticky
        // StudyUpdateEvent delivered here finds resumed false and is deferred through
        // pendingCalendarLoad.
        EventBus.getDefault().register(this);
        presenter = new StudyPresenterImpl(this);
        presenter.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a recreated view registers again
        // without a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.retry)
    void retry() {
        // Shows the loading state before the request goes out, so the error view is hidden while
        // the retry is in flight.
        container.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.execute();
    }

    @Override
    public String getPageName() {
        return AppContext.getContext().getString(R.string.page_study);
    }

    @Override
    public void showError() {
        container.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onStudyStatus(boolean hasCalendar) {
        container.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        if (hasCalendar) {
            showAllCalendar();
        } else {
            // commitAllowingStateLoss lets a result that arrives after the state was saved still
            // commit, where a plain commit would throw.
            getChildFragmentManager().beginTransaction()
                .replace(R.id.container, RecommendedCalendarFragment.newInstance(), "recommend")
                .commitAllowingStateLoss();
        }
    }

    @Subscribe(sticky = true)
    public void onAddCalendar(StudyUpdateEvent event) {
        // While paused, defer showing the calendar until onResume
        if (resumed) {
            showAllCalendar();
        } else {
            pendingCalendarLoad = true;
        }
    }

    @Subscribe
    public void onRsnChange(RobotChangedEvent event) {
        // Converts a robot change into a CalendarChangeEvent for other subscribers; this fragment
        // does not reload its own content here.
        EventBus.getDefault().post(new CalendarChangeEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Log.d("Calendar", "onResume() called");
        // The flag is cleared before the calendar is shown, so a deferred update is applied once
        // even if onResume runs again.
        if (pendingCalendarLoad) {
            pendingCalendarLoad = false;
            showAllCalendar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Log.d("Calendar", "onPause() called");
    }

    private void showAllCalendar() {
        // The tag lookup keeps an existing calendar fragment in place. Only when none exists does
        // replace swap it in, removing the recommendations fragment if one is showing.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("allCalendar");
        if (fragment == null) {
            getChildFragmentManager().beginTransaction()
                .replace(R.id.container, CalendarAllFragment.newInstance(), "allCalendar")
                .commitAllowingStateLoss();
        }
    }
}
