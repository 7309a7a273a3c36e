/*
 * A tab fetches page one of the collection for its source type and hands the list to the adapter.
 * The adapter reports back through ListAdapterCallback, which toggles the empty text and the
 * choice bar. A long press opens choice mode through the choice view, whose callback switches the
 * adapter from swiping to selecting. Deletes go through delCollection, for the whole selection or
 * for one swiped row, and on success reload the list and leave choice mode. Network answers are
 * dropped once the fragment is detached.
 */
package com.sdk.orion.lib.favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.orion.bean.FavoriteMusicListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.favorite.adapter.OrionFavoriteMusicAdapter;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.callback.ListAdapterCallback;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * One tab of the favourites page (music, albums or children's content): the collected items,
 * deleted one by one with a swipe or many at once in choice mode.
 */
public class OrionFavouriteTabFragment extends BaseFragment implements ListAdapterCallback,
        OrionFavoriteChoiceView.OnActionCallback {

    private static final String ARGS_TAB = "favourite_tab";
    /**
     * The collection service's source_type of each tab, by OrionFavoritesFragment.TAB_*.
     */
    private static final String[] SOURCE_TYPES = {"music", "fm", "children"};
    /**
     * Only the first page is requested anywhere here.
     */
    private static final String FIRST_PAGE = "1";

    private int mTab;
    private OrionFavoriteChoiceView mChoiceView;
    private SwipeMenuRecyclerView mRecyclerView;
    private TextView mEmptyTv;
    private OrionFavoriteMusicAdapter mAdapter;

    /**
     * Writes into getArguments() at once, so an arguments Bundle must already exist right after
     * construction.
     */
    public static OrionFavouriteTabFragment newInstance(int tab) {
        OrionFavouriteTabFragment fragment = new OrionFavouriteTabFragment();
        fragment.getArguments().putInt(ARGS_TAB, tab);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_favourite_tab;
    }

    @Override
    protected void initView() {
        // mTab indexes SOURCE_TYPES, so a tab outside its three entries throws
        // ArrayIndexOutOfBoundsException at load or delete time.
        mTab = getArguments().getInt(ARGS_TAB, OrionFavoritesFragment.TAB_MUSIC);
        mChoiceView = findViewById(R.id.choice_view);
        mChoiceView.setOnActionCallback(this);
        mEmptyTv = findViewById(R.id.tv_empty);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The second argument is true only on the FM tab.
        mAdapter = new OrionFavoriteMusicAdapter(mActivity, mTab == OrionFavoritesFragment.TAB_FM);
        mAdapter.setListAdapterCallback(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(boolean useCache) {
        // Each load asks for page one again and replaces the adapter's data, whatever useCache is.
        OrionClient.getInstance().getMusicCollection(FIRST_PAGE, SOURCE_TYPES[mTab], new JsonCallback<FavoriteMusicListBean>() {
            @Override
            public void onSucceed(FavoriteMusicListBean data) {
                // The answer may arrive after the fragment is detached, when touching views would
                // fail, so it is dropped.
                if (!isAdded()) {
                    return;
                }
                // A null body passes a null list on, and the adapter decides how to show it.
                mAdapter.setData(data == null ? null : data.getList());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showToast(errorMessage);
                // No new data comes on failure, so the empty text and choice bar are reset from
                // what the adapter still holds.
                onDataChanged();
            }
        });
    }

    /**
     * Leaves choice mode, e.g. when the user turns to another tab.
     */
    public void exitChoiceMode() {
        // mChoiceView is null before initView, so an early call does nothing.
        if (mChoiceView != null && mChoiceView.isShowChoice()) {
            mChoiceView.showChoice(false);
        }
    }

    /**
     * This tab became the shown one: its list is loaded again.
     */
    public void onPageSelected() {
        // A non-null mAdapter means initView has run; before that, a selection is ignored.
        if (mAdapter != null) {
            loadData(false);
        }
    }

    /**
     * items serves only to skip an empty request. ids is what the server gets: for example "42"
     * for one swiped row, or the adapter's getSelectedIds for many.
     */
    private void delete(final List<FavoriteMusicListBean.FavoriteMusic> items, final String ids) {
        if (items.isEmpty()) {
            return;
        }
        OrionClient.getInstance().delCollection(SOURCE_TYPES[mTab], ids, new JsonCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean data) {
                if (!isAdded()) {
                    return;
                }
                // Success reloads page one instead of removing rows locally, then leaves choice
                // mode.
                ToastUtil.showToast(R.string.orion_sdk_delete_success);
                loadData(false);
                exitChoiceMode();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // On failure the list stays as it was.
                ToastUtil.showToast(R.string.orion_sdk_delete_failed);
            }
        });
    }

    @Override
    public void onDataChanged() {
        // An empty list shows the empty text and hides the choice bar with its select-all and
        // delete actions.
        boolean empty = mAdapter.isEmpty();
        mEmptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        mChoiceView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        // This runs only in choice mode. With 3 of 3 rows selected, select-all is checked; 0
        // selected turns the action into cancel, and any other count into delete.
        if (mAdapter.isSelectViewShown()) {
            boolean all = mAdapter.getSelectedItems().size() == mAdapter.getItemCount();
            mChoiceView.setSelectAll(all);
            mChoiceView.setActionState(mAdapter.getSelectedItems().isEmpty()
                    ? OrionFavoriteChoiceView.ACTION_STATE_CANCEL : OrionFavoriteChoiceView.ACTION_STATE_DELETE);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // The choice view opens choice mode, and its callback onChoiceViewUpdate then puts the
        // adapter into selection mode.
        if (!mChoiceView.isShowChoice()) {
            mChoiceView.showChoice(true);
        }
    }

    @Override
    public void onChoiceViewUpdate(boolean isShowChoice) {
        // Swipe menus and select boxes never overlap: exactly one of them is on at a time.
        mAdapter.setSwipeEnable(!isShowChoice);
        mAdapter.showSelectView(isShowChoice);
    }

    @Override
    public void onActionSelectAll(boolean isSelect) {
        mAdapter.setAllItemsSelected(isSelect);
    }

    @Override
    public void onActionDeleteAll() {
        // Sends the current selection; an empty one stops in delete without a request.
        delete(mAdapter.getSelectedItems(), mAdapter.getSelectedIds());
    }

    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Every row gets the same single delete item on its right side, and position is not
            // used.
            rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.orion_sdk_selector_purple)
                    .setText(R.string.orion_sdk_alarm_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.swipe_menu_width))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes first, so the row never stays open whatever the delete's result.
            menuBridge.closeMenu();
            int position = menuBridge.getAdapterPosition();
            FavoriteMusicListBean.FavoriteMusic item = mAdapter.getItem(position);
            // A null item means nothing is sent.
            if (item != null) {
                // Wraps the one item in a list so single and batch deletes share one path, with
                // its id as the ids string.
                delete(java.util.Collections.singletonList(item), String.valueOf(item.getId()));
            }
        }
    };
}
