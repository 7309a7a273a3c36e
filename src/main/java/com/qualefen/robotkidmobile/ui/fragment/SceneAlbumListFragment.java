/*
 * Shows the scene-word album list. setupViews creates two presenters and asks
 * ScenesWordListPresenter for the word list, which answers through showWords or showWordsEmpty.
 * The first non-null result builds a SceneWordAlbumAdapter with this fragment as its listener, so
 * row taps arrive at onOpen, which starts SceneDetailActivity, or at onPlay, which hands the scene
 * to PlayVodPresenter and files a report. PlayVodPresenter reports back through showMessage and
 * onPlaybackFinished. Clicking the add_calendar view switches MainActivity to tab 1 and posts two
 * EventBus events for subscribers elsewhere.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.data.entity.ScenesWordWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.SceneWordAlbumAdapter;
import com.qualefen.robotkidmobile.contract.ScenesWordContract;
import com.qualefen.robotkidmobile.event.VodContentEvent;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.album.SceneDetailActivity;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyUpdateEvent;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.presenter.ScenesWordListPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Class note: 场景单词
 */
public class SceneAlbumListFragment extends BaseFragment implements ScenesWordContract.ScenesWordPresenter,
        SceneWordAlbumAdapter.SceneWordListener, ContentContract.PlaybackListener {
    /**
     * Returned by getPageName() and used as the fragment name in the play report.
     */
    private final String tag = "SceneAlbumListFragment";

    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;
    @BindView(R.id.tv_cost)
    TextView mTvCost;

    /**
     * Null until the first non-null showWords. setupViews resets it, so a recreated view builds
     * and attaches a fresh adapter.
     */
    private SceneWordAlbumAdapter adapter;
    private ScenesWordListPresenter albumPresenter;
    /**
     * Takes the scenes from onPlay. This fragment is its listener for toasts and the completion
     * callback.
     */
    private PlayVodPresenter scenePresenter;
    @BindView(R.id.add_calendar)
    View mMtvAddLesson;
    @BindView(R.id.tv_episode)
    TextView mEpisodeText;
    /**
     * Overwritten on every onPlay, so it holds the most recently played scene.
     */
    private EnScenesWordBean selectedScene;

    /**
     * The arguments Bundle is attached empty. No values are put in it.
     */
    public static SceneAlbumListFragment newInstance() {
        SceneAlbumListFragment fragment = new SceneAlbumListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        assert args != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Runs from onViewCreated, so it runs again each time the view is recreated. Without the
     * adapter reset, the next showWords would only mark no more data and would leave the new
     * RecyclerView with no adapter.
     */
    private void setupViews() {
        this.scenePresenter = new PlayVodPresenter(this);
        this.albumPresenter = new ScenesWordListPresenter(this);
        this.adapter = null;
        albumPresenter.loadWordList();

        mMtvAddLesson.setVisibility(View.VISIBLE);

        // Retry and load-more both request the same full word list again. Once an adapter is
        // attached, the resulting showWords call only marks the list as having no more data.
        mRecyclerView.setOnRetryListener(() -> {
            reload();
        });

        mRecyclerView.setOnLoadMoreListener(() -> {
            loadMore();
        });
    }

    private void reload() {
        albumPresenter.loadWordList();
    }

    private void loadMore() {
        albumPresenter.loadWordList();
    }

    /**
     * Switches MainActivity to tab 1, then posts a VodContentEvent with a content that has a fixed
     * title and cid, followed by a StudyUpdateEvent.
     */
    @OnClick(R.id.add_calendar)
    public void onViewClicked() {
        MainActivity.startWithTab(getContext(), 1);
        Vod.Content vod = new Vod.Content();
        vod.setTitle("场景单词");
        vod.setCid("ENWS.ALL");
        EventBus.getDefault().post(new VodContentEvent(vod));
        EventBus.getDefault().post(new StudyUpdateEvent());
    }

    @Override
    public void showWords(ScenesWordWrapper scenesWordBeans) {
        // The view state is reset to 0 before the null check, so a null result still leaves the
        // list in that state.
        mRecyclerView.setViewState(0);
        if (scenesWordBeans == null) {
            return;
        }
        // Only the first non-null result for the current view builds the adapter and sets the
        // episode count. Later results, from reload or load more, only mark the list as having no
        // more data.
        if (this.adapter == null) {
            adapter=new SceneWordAlbumAdapter(scenesWordBeans.getScenesBeanList(), true);
            // A 12-scene list sets the text to 共12集 and an empty list gives 共0集.
            // getScenesBeanList() is dereferenced without a guard on the line above, so the list
            // must be non-null.
            mEpisodeText.setText(String.format("共%s集", scenesWordBeans != null && scenesWordBeans.getScenesBeanList().size()>0?
                    scenesWordBeans.getScenesBeanList().size():0));
            adapter.setLoadMoreClickListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.markNoMoreData();
        }
    }

    @Override
    public void showWordsEmpty() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void onOpen(@NonNull EnScenesWordBean scenesWordBean) {
        SceneDetailActivity.start(getActivity(), scenesWordBean.getEnscene_id());
    }

    @Override
    public void onPlay(@NonNull EnScenesWordBean scene) {
        this.selectedScene = scene;
        ArrayList<EnScenesWordBean> list = new ArrayList<>();
        // playWords takes a list, so the single tapped scene is wrapped in a one-element list.
        list.add(scene);
        scenePresenter.playWords(list);
        // The report carries the page name, the broadcast string resource and the played scene's
        // id as the extra.
        ReportHelper.reportActionExtra(getPageName(), AppContext.getContext().getString(R.string.broadcast), scene.getEnscene_id());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
    }

    /**
     * No loading indicator is shown, so the callback is left empty.
     */
    @Override
    public void onRequestStarted() {

    }

    @Override
    protected String getPageName() {
        return tag;
    }
}
