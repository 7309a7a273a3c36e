/*
 * Shows an album's episode list together with its price label, buy button and add-lesson entry,
 * and lets the user play or buy single episodes. The host calls bindAlbum with the outer album
 * content. That fills the header views and asks AlbumListPresenter to refresh, and the presenter
 * pages results back through showSubContents, showLoadError, showNoMore and showLoadMoreError.
 * Tapping an episode stores it in pendingContent and hands it to PlayVodPresenter, whose callbacks
 * set and then clear that episode's pendingPlay flag. EventBus order and payment events drop the
 * adapter and reload either the list or the whole detail page through AlbumDetailActivity.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.data.entity.Vod.Content;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.event.OrderChangedEvent;
import com.qualefen.robotkidmobile.event.PayResultEvent;
import com.qualefen.robotkidmobile.event.VodContentEvent;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyUpdateEvent;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.manager.BuyManager;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListFragment extends BaseFragment
        implements ContentContract.PlaybackListener, AlbumContract.AlbumListView {

    private Adapter adapter;
    /**
     * Episode whose play request is in flight. While it is non-null, further taps are ignored, and
     * clearPendingPlay resets it to null.
     */
    private com.qualefen.data.entity.Vod.Content pendingContent;
    private final String logTag = "AlbumListFragment";

    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;

    @BindView(R.id.btn_buy)
    Button mBuyBt;

    @BindView(R.id.tv_cost)
    TextView mTvCost;

    @BindView(R.id.add_calendar)
    View mMtvAddLesson;

    @BindView(R.id.tv_episode)
    TextView mEpisodeText;

    private PlayVodPresenter selectController;
    private AlbumListPresenter presenter;
    /**
     * Read from the "isSelectLesson" argument. When true, updateAddLessonVisibility keeps the
     * add-lesson view hidden and the adapter is built in select mode.
     */
    private boolean selectLesson;

    /**
     * Stays null until bindAlbum runs, so every use below checks for null first.
     */
    private Content albumContent;// 此内容为小课外层的内容

    /**
     * Only "isSelectLesson" is set here, while initialize reads "cid" and navigateToLesson reads
     * "parentId" from the same arguments; a key that is not present yields null from getString.
     */
    public static AlbumListFragment newInstance(boolean selectLesson) {
        final AlbumListFragment fragment = new AlbumListFragment();
        final Bundle args = new Bundle();
        args.putBoolean("isSelectLesson", selectLesson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the arguments must already be attached by then; the presenters
        // exist before any view is created.
        initialize();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        ButterKnife.bind(this, view);
        // Initial state only: bindAlbum recomputes this view's visibility from the album's price
        // data.
        mMtvAddLesson.setVisibility(selectLesson ? View.GONE : View.VISIBLE);
        mMtvAddLesson.setOnClickListener(this::onAddLessonClick);
        // Registration is guarded because initialize has already registered this fragment in
        // onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void onAddLessonClick(View view) {
        navigateToLesson();
    }

    private void initialize() {
        selectLesson = getArguments().getBoolean("isSelectLesson");
        EventBus.getDefault().register(this);

        // The list presenter is keyed by the "cid" argument, not by the album later passed to
        // bindAlbum.
        presenter = new AlbumListPresenter(this, getArguments().getString("cid"));
        selectController = new PlayVodPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void bindAlbum(Content albumContent) {
        this.albumContent = albumContent;
        if (albumContent != null) {
            // Header views are filled only for a non-null album, but the listeners and the first
            // refresh below run either way.
            selectLesson = getArguments().getBoolean("isSelectLesson");
            mEpisodeText.setText(String.format("共%s集", albumContent.itemCount));
            updateCost(selectLesson, albumContent);
            updateBuyButton(albumContent);
        }
        // Retry and load-more start working only after bindAlbum, and refresh then requests the
        // first page.
        mRecyclerView.setOnRetryListener(this::retryLoad);
        mRecyclerView.setOnLoadMoreListener(this::loadMore);
        presenter.refresh();
    }

    private void retryLoad() {
        presenter.refresh();
    }

    private void loadMore() {
        presenter.loadSubContents();
    }

    private void updateCost(boolean isSelectLesson, Content albumContent) {
        if (isSelectLesson) {
            updateSelectLessonView(albumContent);
        } else {
            updateAlbumCostView(albumContent);
        }
    }

    private void updateBuyButton(Content albumContent) {
        // The button shows only when isFree is "0", isPay is "0" and payType is "2" (whole course,
        // per the note in updateAlbumCostView). Any other combination, including null fields,
        // fails TextUtils.equals and hides it.
        if (TextUtils.equals(albumContent.getIsFree(), "0") && TextUtils
                .equals(albumContent.getIsPay(), "0") && TextUtils.equals(albumContent.getPayType(), "2")) {
            ViewUtils.showView(mBuyBt);
        } else {
            ViewUtils.hideView(mBuyBt);
        }
    }

    /**
     * 处理选课
     */
    private void updateSelectLessonView(Content albumContent) {
        Log.d(logTag, "handleSelectLesson " + new Gson().toJson(albumContent));
        // Reached only when selectLesson is true. The final updateAddLessonVisibility call
        // therefore hides the add-lesson view whichever branch ran, and each branch in effect
        // decides only the cost label's visibility.
        if (TextUtils.equals(albumContent.getIsFree(), "0") && TextUtils
                .equals(albumContent.getIsPay(), "1")) {
            mTvCost.setVisibility(View.GONE);
            mMtvAddLesson.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(albumContent.getPayType(), "2")) {
            mTvCost.setVisibility(View.VISIBLE);
            mMtvAddLesson.setVisibility(View.GONE);
            // The fee is stored in hundredths. For example, fee "1990" parses to 1990f, is divided
            // by 100 to give 19.9, and shows "￥19.9". A non-numeric or null fee throws here.
            mTvCost.setText("￥" + Float.parseFloat(albumContent.getFee()) / 100);
        } else if (TextUtils.equals(albumContent.getPayType(), "1")) {
            Log.d(logTag, "handleSelectLesson 不应该有单集购买的选课");
            mTvCost.setVisibility(View.GONE);
            mMtvAddLesson.setVisibility(View.VISIBLE);
        } else {
            Log.d(logTag, "handleSelectLesson 其他情况");
            mTvCost.setVisibility(View.GONE);
            mMtvAddLesson.setVisibility(View.VISIBLE);
        }
        updateAddLessonVisibility();
    }

    private void updateAlbumCostView(Content albumContent) {
        // The price shows only when isFree is "0" and payType is "1" or "2". For example, payType
        // "1" with fee "500" shows "￥5.0/每集".
        if (TextUtils.equals(albumContent.getIsFree(), "0")) {
            mTvCost.setVisibility(View.VISIBLE);
            if (TextUtils.equals(albumContent.getPayType(), "2")) {                   //整课
                mTvCost.setText("￥" + Float.parseFloat(albumContent.getFee()) / 100);
            } else if (TextUtils.equals(albumContent.getPayType(), "1")) {            //单课
                mTvCost.setText(
                        "￥" + Float.parseFloat(albumContent.getFee()) / 100 + "/每集");
            } else {
                Log.d(logTag, "onGetContentDetail: PayType is wrong");
                mTvCost.setVisibility(View.GONE);
            }
        } else {
            mTvCost.setVisibility(View.GONE);
        }
        updateAddLessonVisibility();
    }

    /**
     * Shown only when no price is visible and the fragment is not in select mode. Because this
     * reads mTvCost's current visibility, it must run after the cost branches above.
     */
    private void updateAddLessonVisibility() {
        mMtvAddLesson
                .setVisibility(mTvCost.getVisibility() == View.VISIBLE || selectLesson ? View.GONE
                        : View.VISIBLE);
    }

    @OnClick(R.id.btn_buy)
    public void onBuyClick() {
        if (albumContent != null) {
            // Posts no event. It calls the handler directly with a success event so
            // AlbumDetailActivity shows its progress view before the purchase starts.
            showLoadingView(new PayResultEvent(true));
            BuyManager.getInstance().buy(albumContent);
        } else {
            Log.d(getClass().getSimpleName(), "onBuyClick: content is null");
        }
    }

    /**
     * Row callbacks handed to the adapter on its creation in showSubContents.
     */
    private Adapter.ContentListener itemListener = new Adapter.ContentListener() {
        @Override
        public void onContentSelected(@NonNull com.qualefen.data.entity.Vod.Content content) {
            // Allows one play request at a time. A second tap is dropped until a success or error
            // callback clears pendingContent.
            if (pendingContent != null) {
                return;
            }
            pendingContent = content;
            // The report is sent only when the album is known, with key "page_" plus the album cid
            // and a JSON body such as {"id":"<episode cid>"}.
            selectController.playIfOnline(content);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", content.getCid());
                if (albumContent != null) {
                    ReportHelper.reportActionExtra("page_" + albumContent.getCid(), getString(R.string.broadcast), jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBuyClicked(@NonNull com.qualefen.data.entity.Vod.Content content) {
            if (albumContent != null) {
                // Tags the episode with the album's cid before buying, when the album is known.
                content.setAlbumId(albumContent.getCid());
            }
            BuyManager.getInstance().buy(content);
        }
    };

    @Override
    public void showSubContents(@NonNull List<com.qualefen.data.entity.Vod.Content> list) {
        mRecyclerView.setViewState(0);

        // The first page creates the adapter. Later pages are appended and end the load-more
        // spinner. orderResult sets adapter to null so that the next page builds a fresh one.
        if (adapter == null) {
            adapter = new Adapter(list, selectLesson);
            adapter.setLoadMoreClickListener(itemListener);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.addContents(list);
            mRecyclerView.finishLoadMore();
        }
        // Re-applies the album's purchase state to the rows after every page, so appended rows
        // match the earlier ones.
        if (albumContent != null) {
            adapter.updateStatus(albumContent.getIsPay(), albumContent.getPayType(),
                    albumContent.getIsFree());
        }
    }

    @Override
    public void showLoadError() {
        mRecyclerView.setViewState(1);
    }

    @Override
    public void showNoMore() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void showLoadMoreError() {
        // A failed next page only stops the spinner, and the items already shown stay.
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
        // Success and error messages both release the pending episode so another one can be
        // tapped.
        clearPendingPlay();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
        clearPendingPlay();
    }

    @Override
    public void onRequestStarted() {
        // Marks the episode stored by onContentSelected as waiting and redraws every row so the
        // flag is shown.
        pendingContent.pendingPlay = true;
        adapter.notifyDataSetChanged();
    }

    private void clearPendingPlay() {
        // Does nothing when no request is pending. The adapter may have been reset to null by
        // orderResult, so it is notified only if present.
        if (pendingContent != null) {
            pendingContent.pendingPlay = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pendingContent = null;
        }
    }

    private void navigateToLesson() {
        // Navigation needs both a non-empty cid and a non-empty title; otherwise the tap does
        // nothing.
        if (albumContent == null) {
            return;
        }
        final String cid = albumContent.getCid();
        final String title = albumContent.getTitle();
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(title)) {
            return;
        }
        //跳转课程，传入小课内容
        MainActivity.startWithTab(getContext(), 1);
        albumContent.setMenuId(getArguments().getString("parentId"));
        EventBus.getDefault().post(new VodContentEvent(albumContent));
        EventBus.getDefault().post(new StudyUpdateEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderResult(OrderChangedEvent event) {
        // A finished order for this album reloads the whole detail page. An unfinished one whose
        // cid appears in the current rows drops the adapter and refreshes the list from the first
        // page.
        if (event.finished) {
            if (albumContent != null && event.contentId.equals(albumContent.getCid())) {
                adapter = null;
                refreshDetail();
            }
        } else {
            if (adapter != null && adapter.containsCid(event.contentId)) {
                adapter = null;
                presenter.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoadingView(PayResultEvent event) {
        // Acts only when hosted by AlbumDetailActivity: a success event shows progress, and a
        // failure event closes the page.
        if (getActivity() instanceof AlbumDetailActivity) {
            if (event.isSuccess()) {
                ((AlbumDetailActivity) getActivity()).showProgress();
            } else {
                ((AlbumDetailActivity) getActivity()).finishPage();
            }
        }
    }

    /**
     * 刷新当前页面
     */
    private void refreshDetail() {
        // Does nothing when the host is any other activity.
        if (getActivity() instanceof AlbumDetailActivity) {
            ((AlbumDetailActivity) getActivity()).loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery once the views are gone, since the handlers touch views, the adapter
        // and the host activity.
        EventBus.getDefault().unregister(this);
    }
}
