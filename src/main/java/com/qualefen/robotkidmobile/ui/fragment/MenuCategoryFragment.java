/*
 * Lists the VODs of one menu page by page and plays a tapped one through PlayVodPresenter.
 * onCreate reads menuId and menuType and builds both presenters. onViewCreated resets
 * VodPresenter's offset and loads, and showVods then either replaces the adapter or appends to it.
 * Taps pass through itemClickListener, which allows only one play request at a time through
 * pendingVod. The play callbacks mark that vod pending and clear it when playback finishes or a
 * message arrives. requestVods forwards four strings to an optional PlayListener.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.MenuContextAdapter;
import com.qualefen.robotkidmobile.contract.VodListContract;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.presenter.VodPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import java.util.List;

public class MenuCategoryFragment extends BaseFragment implements VodListContract.VodListPresenter, ContentContract.PlaybackListener {

    private RobotRecyclerView recyclerView;
    private MenuContextAdapter adapter;
    private VodPresenter presenter;
    private PlayVodPresenter playPresenter;
    /**
     * Non-null while a play request is outstanding; itemClickListener refuses new taps until
     * clearPendingVod resets it.
     */
    private Vod pendingVod;

    private String menuId;
    private int menuType;

    private PlayListener playListener;
    /**
     * A second tap while a vod is pending returns without a request, so only one vod at a time is
     * played and flagged.
     */
    private MenuContextAdapter.VodPlayListener itemClickListener = new MenuContextAdapter.VodPlayListener() {
        @Override
        public void onPlay(@NonNull Vod vod) {
            if (pendingVod != null) {
                return;
            }
            pendingVod = vod;
            playPresenter.playVod(vod.getContent());
        }
    };

    /**
     * menuId and type go into the arguments Bundle, where onCreate reads them back under the same
     * keys.
     */
    public static MenuCategoryFragment newInstance(String menuId, int type) {
        MenuCategoryFragment fragment = new MenuCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuId", menuId);
        bundle.putInt("menuType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        menuId = arguments.getString("menuId");
        menuType = arguments.getInt("menuType");

        presenter = new VodPresenter(this);
        playPresenter = new PlayVodPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_category_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.recyclerView = view.findViewById(R.id.rcv_menu_category_list);

        // The offset is reset before the first load, so a recreated view starts over instead of
        // continuing from where an earlier view stopped.
        presenter.resetOffset();
        // The same menuType == 256 test is passed here, in every later load, and to every new
        // adapter. Only loadMore passes true as the last argument.
        presenter.loadVods(menuId, menuType == 256, false);

        recyclerView.setOnLoadMoreListener(() -> loadMore());
        recyclerView.setOnRetryListener(() -> reload());
    }

    private void loadMore() {
        presenter.loadVods(menuId, menuType == 256, true);
    }

    private void reload() {
        presenter.loadVods(menuId, menuType == 256, false);
    }

    @Override
    public void hideVodLoading() {

    }

    @Override
    public void showVodLoading() {
        recyclerView.markNoMoreData();
    }

    @Override
    public void showVods(@NonNull List<Vod> vods, boolean append) {
        recyclerView.setViewState(0);
        // Without an adapter, or for a non-append result, a new adapter replaces the list, which
        // discards earlier rows; for example, a retry rebuilds from its own result. An append
        // result extends the current list and ends the load-more state.
        if (adapter == null || !append) {
            adapter = new MenuContextAdapter(vods, menuId, menuType == 256);
            recyclerView.setAdapter(adapter);
            // Each rebuild creates a new adapter, so the tap listener has to be attached again
            // every time.
            adapter.setLoadMoreClickListener(itemClickListener);
        } else {
            adapter.appendVods(vods);
            recyclerView.finishLoadMore();
        }
    }

    /**
     * Forwards the four strings in the same order, arriving at PlayListener as libType, libId, cid
     * and name. With no listener set, the request is dropped.
     */
    @Override
    public void requestVods(String first, String second, String third, String fourth) {
        if (playListener != null) {
            playListener.onPlay(first, second, third, fourth);
        }
    }

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
        clearPendingVod();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
        clearPendingVod();
    }

    /**
     * Does nothing when no vod is pending. When one is pending an adapter exists, because taps
     * only come from its rows.
     */
    private void clearPendingVod() {
        if (pendingVod != null) {
            pendingVod.setPendingPlay(false);
            adapter.notifyDataSetChanged();
            pendingVod = null;
        }
    }

    @Override
    public void onRequestStarted() {
        // Relies on itemClickListener having set pendingVod before PlayVodPresenter reports the
        // start.
        pendingVod.setPendingPlay(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        // For menuId "12" this gives "page_12".
        return "page_" + menuId;
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    /**
     * Lets the host receive requestVods' four strings.
     */
    public interface PlayListener {
        void onPlay(String libType, String libId, String cid, String name);
    }
}
