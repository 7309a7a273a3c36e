/*
 * Lets a user without a calendar pick recommended courses and add them. The presenter loads the
 * list and calls showRecommendList, which builds an Adapter whose selection count turns the add
 * button on or off. Pressing add sends one addCalendarItem per selected row. Each success is
 * recorded in addedTitles, and once their count matches the selection size the screen hides
 * loading, posts StudyUpdateEvent and shows a toast.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.base.BaseFragment;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.calendar.add.ChooseLessonActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyUpdateEvent;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendedCalendarFragment extends BaseFragment implements RecommendContract.RecommendView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.add_calendar)
    View addCalendarView;

    private RecommendContract.RecommendPresenter presenter;

    private Adapter adapter;
    private String groupId;
    /**
     * Titles confirmed as added in the current add round; emptied each time the add button is
     * pressed.
     */
    private List<String> addedTitles = new ArrayList<>();

    public static RecommendedCalendarFragment newInstance() {
        Bundle args = new Bundle();
        RecommendedCalendarFragment fragment = new RecommendedCalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recommended_calendar, container, false);
        ButterKnife.bind(this, root);
        // The layout manager is set here because the adapter only arrives later, in
        // showRecommendList.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = new RecommendedCalendarPresenterImpl(this);
        presenter.execute();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down, so its callbacks stop reaching
        // this fragment.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // getContext() is null once the fragment is detached, and the host is cast to MainActivity
        // only when present.
        if (getContext() != null) {
            ((MainActivity) getContext()).showProgress();
        }
    }

    @Override
    public void hideLoading() {
        if (getContext() != null) {
            ((MainActivity) getContext()).finishPage();
        }
    }

    @Override
    public void showRecommendList(String groupId, String year, @NonNull List<Vod> vodList) {
        this.groupId = groupId;
        // Each new list gets a new Adapter, so earlier selections are dropped along with the old
        // one.
        adapter = new Adapter(vodList, t -> updateAddButton(t));
        recyclerView.setAdapter(adapter);
    }

    private void updateAddButton(int i) {
        // For example, two selected rows enable the add button and zero disable it.
        addCalendarView.setEnabled(i != 0);
    }

    @Override
    public void onCalendarAdded(String title) {
        addedTitles.add(title);
        // Compares against the current selection size. With three rows selected, only the third
        // success hides loading and posts the update.
        if (addedTitles.size() == adapter.getSelectedPositions().size()) {
            hideLoading();
            // StudyFragment subscribes to this event and switches its container to the full
            // calendar.
            EventBus.getDefault().post(new StudyUpdateEvent());
            ToastUtil.showToast("添加成功");
        }
    }

    @Override
    public void onCalendarAddFailed(String title, String err) {
        ToastUtil.showToast("添加失败");
    }

    @OnClick(R.id.more_calendar)
    void moreCalendar() {
        ChooseLessonActivity.start(getContext());
    }

    @OnClick(R.id.add_calendar)
    void addCalendar() {
        // Cleared before a new round so successes from an earlier press do not count toward this
        // one.
        addedTitles.clear();
        List<Integer> selected = adapter.getSelectedPositions();
        // Positions come back sorted, so requests go out in row order. Each Vod is looked up by
        // its adapter position, and the loop index is passed as the last argument.
        for (int i = 0, size = selected.size(); i < size; i++) {
            Vod vod = adapter.getItems().get(selected.get(i));
            presenter.addCalendarItem(groupId,
                vod.getContent().getCid(),
                vod.getContent().getTitle(),
                i);
        }
    }
}
