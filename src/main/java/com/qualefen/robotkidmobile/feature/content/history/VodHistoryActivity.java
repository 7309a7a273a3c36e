/*
 * Screen listing a menu's playback history with paging, retry and a one-at-a-time play request per
 * row. onCreate builds a HistoryPresenter for paging and a PlayVodPresenter for playback, then
 * reads menu_id and title from a URI or from extras and starts the first load. Presenter callbacks
 * swap or extend a MenuContextAdapter; playback callbacks toggle the pending flag on the single
 * Vod in pendingVod and refresh the list.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.MenuContextAdapter;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VodHistoryActivity extends BaseActivity
        implements ContentContract.PlaybackListener, HistoryContract.View {

    private HistoryContract.Presenter presenter;
    private PlayVodPresenter contentPresenter;

    private MenuContextAdapter adapter;

    /**
     * Set when a play request is sent and cleared on success or message; while set, further play
     * taps are ignored.
     */
    private Vod pendingVod;

    private String menuId = null;

    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;

    private MenuContextAdapter.VodPlayListener itemClickListener
            = new MenuContextAdapter.VodPlayListener() {
        @Override
        public void onPlay(@NonNull Vod vod) {
            if (pendingVod != null) {
                return;
            }
            VodHistoryActivity.this.pendingVod = vod;
            // The Vod is stored before the request so that onRequestStarted can mark it pending.
            contentPresenter.playIfOnline(vod.getContent());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HistoryPresenter(this);
        contentPresenter = new PlayVodPresenter(this);
        // Uses mRecyclerView, so the view binding must already be in place when super.onCreate
        // returns.
        parseIntent();
    }

    private void parseIntent() {
        String title = null;
        Intent data = getIntent();
        if (data != null) {
            // URI query parameters win over extras; with neither, menuId stays null and the title
            // becomes empty.
            Uri uri = data.getData();
            if (uri != null) {
                menuId = uri.getQueryParameter("menu_id");
                title = uri.getQueryParameter("title");
            } else {
                menuId = data.getStringExtra("menu_id");
                title = data.getStringExtra("title");
            }
        }
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        mRecyclerView.setOnScrollChangeListener(this::onScrolled);
        // The first page is requested before the load-more listener is attached.
        presenter.load(menuId, false);
        mRecyclerView.setOnLoadMoreListener(this::loadMore);
        mRecyclerView.setOnRetryListener(this::reload);
    }

    private void onScrolled(int dy) {
        // A scroll offset of 0 hides the shadow, any other value shows it.
        setShadowVisibility(dy == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadMore() {
        presenter.load(menuId, true);
    }

    private void reload() {
        presenter.load(menuId, false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    public static void start(Context context, String title, ArrayList<Vod> vodList) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_history;
    }

    @Override
    protected String getScreenTitle() {
        return "";
    }

    @Override
    public void showVods(@NonNull List<Vod> vods, boolean append) {
        mRecyclerView.setViewState(0);
        // A full load, or the first result, builds a new adapter and drops the old one with its
        // rows; only appends reuse it.
        if (adapter == null || !append) {
            this.adapter = new MenuContextAdapter(vods, menuId, false);
            this.mRecyclerView.setAdapter(adapter);
            this.adapter.setLoadMoreClickListener(itemClickListener);
        } else {
            this.adapter.appendVods(vods);
            this.mRecyclerView.finishLoadMore();
        }
    }

    @Override
    public void showEnd() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void showLoading() {
        mRecyclerView.setViewState(1);
    }

    @Override
    public void finishLoading() {
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void showParentTitle(MenuBeanWrapper parent) {
        if (parent == null) {
            return;
        }
        Vod.Content content = parent.getContent();
        if (content == null) {
            return;
        }
        String menuTitle = content.getTitle();
        if (TextUtils.isEmpty(menuTitle)) {
            return;
        }
        setTitleText(menuTitle);
    }

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
        clearPendingPlay();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
        clearPendingPlay();
    }

    private void clearPendingPlay() {
        // The null check lets both success and message callbacks call this safely when no play is
        // pending.
        if (pendingVod != null) {
            pendingVod.setPendingPlay(false);
            adapter.notifyDataSetChanged();
            pendingVod = null;
        }
    }

    @Override
    public void onRequestStarted() {
        // Dereferences pendingVod without a check, so it relies on onPlay having set it before the
        // request began.
        pendingVod.setPendingPlay(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        // With menuId "7" the page name is "page_7"; a missing id gives "page_null".
        return "page_" + menuId;
    }

}
