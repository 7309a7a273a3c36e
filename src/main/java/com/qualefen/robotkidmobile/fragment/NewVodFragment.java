/*
 * Shows a pull-to-refresh list of content sections with an error page fallback, an optional notice
 * driven by remote config, and tap handlers that either open detail pages and deep links or start
 * playback. Loading goes through loadVodList, which switches to the content child, calls the menu
 * presenter and starts the spinner; setContext or setContextPosition then stop the spinner and
 * show either the content or the error child. The loadingView field acts as a single-slot lock
 * shared by the play handlers and the playback callbacks, so only one play request runs at a time
 * and new play taps are refused until it clears.
 */
package com.qualefen.robotkidmobile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.log.LogUtil;
import com.qualefen.common.placeholder.Marker;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.BannerBeanWrapper;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.data.entity.MenuContext;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.local.PrefsUtil;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.BrowserActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.MenuContextContract;
import com.qualefen.robotkidmobile.feature.content.ContentPlaybackListener;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.feature.content.album.EnglishDetailActivity;
import com.qualefen.robotkidmobile.feature.content.album.SceneDetailActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.presenter.MenuContextPresenterImpl;
import com.qualefen.robotkidmobile.util.DeeplinkHandler;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.LoadingItem;
import com.qualefen.robotkidmobile.widget.ScrollLinearLayoutManager;
import com.qualefen.robotkidmobile.widget.VodItemView;
import com.qualefen.robotkidmobile.widget.net.NetWorkErrorViewForSound;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles: callbacks from the menu presenter, playback callbacks from PlayVodPresenter,
 * and item clicks from VodAdapter; both presenters get this fragment as their target in onCreate.
 */
public class NewVodFragment extends BaseFragment implements MenuContextContract.MenuContextPresenter,
        ContentPlaybackListener, VodAdapter.OnVodClickListener {
    @BindView(R.id.shadow)
    View mShadowView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.store_house_ptr_frame)
    SwipeRefreshLayout mStoreHousePtrFrame;

    @BindView(R.id.view_animator)
    ViewAnimator viewAnimator;

    @BindView(R.id.net_work_error_view)
    NetWorkErrorViewForSound netWorkErrorView;

    /**
     * The notice views are looked up by hand in onCreateView rather than bound, so they stay null
     * until the view exists, which is why readNoticeConfig checks noticeLayout first.
     */
    RelativeLayout noticeLayout;

    TextView noticeText;

    ImageView noticeImage;

    /**
     * Set as a side effect of shouldShowNotice and saved by noticeTxtClick, so a tap stores the id
     * of the notice that was last checked.
     */
    private String promptId;

    /**
     * Child index inside viewAnimator; CHILD_ERROR selects the network error view.
     */
    private final int CHILD_CONTENT = 0;

    private final int CHILD_ERROR = 1;

    private VodAdapter vodAdapter;

    private MenuContextContract.MenuContextView vodPresenter;

    private PlayVodPresenter playPresenter;

    /**
     * Item currently waiting for playback; non-null means a play request is in flight, and every
     * play handler returns early until hideLoading clears it.
     */
    private LoadingItem loadingView;

    public static NewVodFragment newInstance() {
        Bundle args = new Bundle();
        NewVodFragment fragment = new NewVodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with EventBus here, before any view exists, means a Marker event can arrive
        // while noticeLayout is still null.
        playPresenter = new PlayVodPresenter(this);
        vodPresenter = new MenuContextPresenterImpl(this);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_new, container, false);
        ButterKnife.bind(this, view);
        //滚动监听，改变阴影的显示和隐藏
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateShadow();
            }
        });

        vodAdapter = new VodAdapter(getFragmentManager());
        vodAdapter.setListener(this);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setAdapter(vodAdapter);

        noticeLayout = view.findViewById(R.id.notice);
        noticeText = view.findViewById(R.id.notice_txt);
        noticeImage = view.findViewById(R.id.notice_img);
        // Applies the notice config once the notice views exist; later config changes reapply it
        // through acceptFaceConfigChange.
        readNoticeConfig();
        return view;
    }

    private void updateShadow() {
        // An offset of 0 means the list is at its top, so the local shadow is hidden and the
        // activity shade is shown; any scroll down flips both.
        int offSet = mRecyclerView.computeVerticalScrollOffset();
        mShadowView.setVisibility(offSet == 0 ? View.INVISIBLE : View.VISIBLE);
        MainActivity activity = (MainActivity) getActivity();
        activity.setShadeVisible(offSet == 0);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry from the error view and pull-to-refresh both just rerun loadVodList, and the retry
        // code is ignored.
        netWorkErrorView.setNetworkViewCallback(this::onNetworkRetry);

        mStoreHousePtrFrame.setOnRefreshListener(this::onRefresh);
        new ScrollLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false).setScrollEnabled(false);

        // The first load starts as soon as the view is created.
        loadVodList();
    }

    private void onNetworkRetry(int retryCode) {
        loadVodList();
    }

    private void onRefresh() {
        loadVodList();
    }

    private void loadVodList() {
        // Switching back to the content child first lets a retry from the error page show the
        // spinner over the list.
        viewAnimator.setDisplayedChild(CHILD_CONTENT);
        vodPresenter.hideContextMenu();
        // The spinner stays on until setContext or setContextPosition turns it off.
        mStoreHousePtrFrame.setRefreshing(true);
    }

    /**
     * The item stops loading and is dropped here, so later playback callbacks no longer touch it and
     * a new tap is accepted after resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // Stops event delivery so notice and robot change handlers no longer run for this fragment.
        EventBus.getDefault().unregister(this);
        vodPresenter.showContextMenu();
        // Releases the playback presenter created in onCreate before the base class teardown.
        playPresenter.release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptFaceConfigChange(Marker configEvent) {
        // Config marker events rerun the notice check on the main thread.
        readNoticeConfig();
    }

    private boolean shouldShowNotice() {
        try {
            // Start and end are compared against currentTime, which is in seconds; a missing or
            // non-numeric value makes parseLong throw, and the catch returns false.
            long cubeStartTime = Long.parseLong(CubeManager.getValue("little_helper_config", "startTime"));
            long cubeEndTime = Long.parseLong(CubeManager.getValue("little_helper_config", "endTime"));
            promptId = CubeManager.getValue("little_helper_config", "id");

            // Id of the notice the user last tapped, as stored by noticeTxtClick, with an empty
            // default.
            String recordId = PrefsUtil.readString(AppApplication.getApp(), "id", "");
            long currentTime = System.currentTimeMillis() / 1000;

            LogUtil.d("VodFragment_LOG", "cubeStartTime::" + cubeStartTime + "cubeEndTime::" + cubeEndTime +
                    "currentTime::" + currentTime + "mPromptId::" + promptId);
            // Both bounds are exclusive: with start 100 and end 200, times 101 to 199 pass while
            // 100 and 200 do not; inside the window the notice is hidden only when its id matches
            // the stored one.
            if (currentTime > cubeStartTime && currentTime < cubeEndTime) {
                if (TextUtils.equals(recordId, promptId)) {
                    LogUtil.d("VodFragment_LOG", "Already shown");
                    return false;
                }
                return true;
            } else {
                LogUtil.d("VodFragment_LOG", "Not in the time range");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("VodFragment_LOG", "Exception");
            return false;
        }
    }

    private void readNoticeConfig() {
        try {
            // Guards against events delivered before onCreateView has looked up the notice views.
            if (null == noticeLayout) {
                LogUtil.error("VodFragment_LOG", "readNoticeConfig mNoticeLayout null");
                return;
            }
            if (shouldShowNotice()) {
                noticeLayout.setVisibility(View.VISIBLE);
                // Color.parseColor throws on a missing or malformed color and parseFloat on a bad
                // size; the catch below then hides the whole notice, even though it was already
                // made visible.
                noticeText.setBackgroundColor(Color.parseColor(CubeManager.getValue(
                        "little_helper_config", "background_color")));
                noticeText.setText(CubeManager.getValue(
                        "little_helper_config", "txt"));
                noticeText.setTextColor(Color.parseColor(CubeManager.getValue(
                        "little_helper_config", "txtColor")));
                noticeText.setTextSize(Float.parseFloat(CubeManager.getValue(
                        "little_helper_config", "text_size")));
                String img = CubeManager.getValue("little_helper_config", "img_notice");
                // An empty image value hides the image view and leaves only the text.
                if (TextUtils.isEmpty(img)) {
                    noticeImage.setVisibility(View.GONE);
                } else {
                    noticeImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(img).into(noticeImage);
                }
            } else {
                noticeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            noticeLayout.setVisibility(View.GONE);
            LogUtil.error("VodFragment_LOG", "readNoticeConfig fail");
        }
    }

    @OnClick(R.id.notice)
    public void noticeTxtClick() {
        // Saving the current promptId before opening the browser makes the next shouldShowNotice
        // call return false while the configured id stays the same.
        ReportHelper.reportAction(getPageName(), getString(R.string.bt_drainage));
        PrefsUtil.saveString(AppApplication.getApp(), "id", promptId);
        BrowserActivity.start(getContext(),
                CubeManager.getValue("little_helper_config", "title"),
                CubeManager.getValue("little_helper_config", "url"));

    }

    @Override
    public void onPlaybackFinished() {
        // The title color is reset only on success; showMessage only stops loading.
        if (loadingView != null) {
            loadingView.resetTitleColor();
        }
        hideLoading();
        ToastUtil.showToast(R.string.play_vod_success);
    }

    @Override
    public void showMessage(String msg) {
        // An error from a presenter also releases the play lock, so the item can be tapped again.
        hideLoading();
        ToastUtil.showToast(msg);
    }

    private void hideLoading() {
        if (loadingView == null) {
            return;
        }
        // Clearing the field is what lets the next play tap through.
        loadingView.setLoading(false);
        loadingView = null;
    }

    @Override
    public void onRequestStarted() {
        // Has an effect only if a play handler set loadingView before calling the presenter, which
        // each handler here does.
        if (loadingView != null) {
            loadingView.setLoading(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rsnChange(RobotChangedEvent robotChangedEvent) {
        // A robot change reloads the whole list.
        loadVodList();
    }

    @Override
    public void setContextPosition(int errorCode) {
        // Stops the refresh, lets the error view pick its type from the code, then shows the error
        // child.
        if (mStoreHousePtrFrame != null) {
            mStoreHousePtrFrame.setRefreshing(false);
        }
        netWorkErrorView.setTypeByErrorCode(errorCode);
        viewAnimator.setDisplayedChild(CHILD_ERROR);
    }

    @Override
    public void setContext(@Nullable MenuContext content) {
        //无论如何 不管成功失败 都需要停止当前视图的刷新动画
        mStoreHousePtrFrame.setRefreshing(false);
        // A null result still shows the content child and leaves the adapter's previous data in
        // place.
        viewAnimator.setDisplayedChild(CHILD_CONTENT);
        if (content != null) {
            vodAdapter.bindData(content);
        }
    }

    @Override
    public String getPageName() {
        // Page name passed as the first argument of every ReportHelper call in this fragment.
        return AppContext.getContext().getString(R.string.page_content);
    }


    @Override
    public void onVodItemPlay(VodItemView vodItemView, Vod.Content content) {
        // A second tap while any item is loading is dropped; the lock is taken before playVod so
        // that onRequestStarted can mark this item.
        if (loadingView != null) {
            return;
        }
        loadingView = vodItemView;
        playPresenter.playVod(content);
    }

    @Override
    public void onBookPlayClick(int position, LoadingItem readView, BookBean bean) {
        // Uses the same lock as onVodItemPlay; the single book is wrapped in a one-element list
        // for playBooks.
        if (loadingView != null || bean == null) {
            return;
        }
        ReportHelper.reportActionExtra(getPageName(),
                AppContext.getContext().getString(R.string.broadcast),
                bean.getBookId());
        loadingView = readView;
        ArrayList<BookBean> readBeans = new ArrayList<>();
        readBeans.add(bean);
        playPresenter.playBooks(readBeans);
    }

    @Override
    public void onBookClick(int position, BookBean bean) {
        if (bean == null) {
            return;
        }
        ReportHelper.reportAction(getPageName(), bean.getBookId());
        EnglishDetailActivity.start(getActivity(), bean.getBookId(), false);
    }

    @Override
    public void onBannerClick(int position, BannerBeanWrapper banner) {
        Vod.Content contents = banner.getContent();
        String appOpenUrl = contents.getAppOpenUrl();
        // Banners without an open url do nothing and are not reported.
        if (TextUtils.isEmpty(appOpenUrl)) {
            return;
        }
        DeeplinkHandler.open(appOpenUrl);

        // Reporting runs after the deep link opens, so a failure while building the JSON cannot
        // block navigation.
        try {
            JSONObject json = new JSONObject();
            json.put("title", contents.getTitle());
            json.put("url", appOpenUrl);
            ReportHelper.reportActionExtra(getPageName(), AppContext.getContext().getString(R.string.banner),
                    json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentClick(Vod.Content contents) {
        // Items without a uri are ignored and not reported.
        if (contents == null || TextUtils.isEmpty(contents.getUri())) {
            return;
        }
        DeeplinkHandler.open(contents.getUri());

        try {
            JSONObject json = new JSONObject();
            json.put("title", contents.getTitle());
            json.put("id", contents.getMenuId());
            ReportHelper.reportActionExtra(getPageName(), AppContext.getContext().getString(R.string.lm),
                    json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSceneWordClick(int position, EnScenesWordBean bean) {
        SceneDetailActivity.start(getActivity(), bean.getEnscene_id());
        ReportHelper.reportAction(getPageName(), bean.getEnscene_id());
    }

    @Override
    public void onScenePlayClick(int position, LoadingItem readView, EnScenesWordBean bean) {
        // Uses the same single-slot lock; the scene is wrapped in a one-element list for
        // playWords.
        if (loadingView != null) {
            return;
        }
        ReportHelper.reportActionExtra(getPageName(),
                AppContext.getContext().getString(R.string.broadcast),
                bean.getEnscene_id());
        loadingView = readView;
        ArrayList<EnScenesWordBean> readBeans = new ArrayList<>();
        readBeans.add(bean);
        playPresenter.playWords(readBeans);
    }
}
