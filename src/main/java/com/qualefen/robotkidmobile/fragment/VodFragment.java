/*
 * Turns presenter results into the content tab's views, and user taps into playback, navigation
 * and action reports. Loading runs through pull-to-refresh: onViewCreated triggers an automatic
 * refresh, the refresh header calls presenter.refresh, and the indicator closes in stopRefresh or
 * in onRefreshFailed, which schedules a retry. Play taps from item views and book slots record
 * their view in playingView. PlayVodPresenter answers through onRequestStarted, onPlaybackFinished
 * or showMessage, and those answers set or clear the loading state on that view. An EventBus
 * subscription, held from onCreate to onDestroy, reloads the data on each RsnChangeEvent.
 */
package com.qualefen.robotkidmobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.event.RsnChangeEvent;
import com.qualefen.common.util.AppContextHolder;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.BannerBeanWrapper;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.BookBeanWrapper;
import com.qualefen.data.entity.ContextSectionBean;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.SectionEnglishWrapper;
import com.qualefen.data.entity.SuitBean;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.VodContract;
import com.qualefen.robotkidmobile.adapter.VodMenuAdapter;
import com.qualefen.robotkidmobile.adapter.VodSectionAdapter;
import com.qualefen.robotkidmobile.presenter.VodPresenterImpl;
import com.qualefen.robotkidmobile.feature.content.album.EnglishDetailActivity;
import com.qualefen.robotkidmobile.feature.content.ContentPlaybackListener;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.util.UrlLauncher;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.ui.activity.EnglishLevelActivity;
import com.qualefen.robotkidmobile.ui.fragment.VodMenuFragment;
import com.qualefen.robotkidmobile.widget.EnglishVodView;
import com.qualefen.robotkidmobile.widget.ScrollLinearLayoutManager;
import com.qualefen.robotkidmobile.widget.VodItemView;
import com.qualefen.robotkidmobile.widget.banner.BannerImageLoader;
import com.qualefen.robotkidmobile.widget.banner.BannerView;
import com.qualefen.robotkidmobile.widget.banner.ScrollableViewPager;
import com.qualefen.robotkidmobile.widget.LoadingItem;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content tab: banner carousel, paged menu grid, section list and three fixed English book slots.
 * Data comes through VodPresenterImpl and playback goes through PlayVodPresenter. Only one play
 * request is in flight at a time.
 */
public class VodFragment extends BaseFragment implements VodContract.VodView,
        VodSectionAdapter.VodSectionListener, ContentPlaybackListener, EnglishVodView.PlayListener,
        VodItemView.OnPlayClickListener, BannerView.OnBannerClickListener {

    /**
     * ButterKnife.bind in onCreateView fills every BindView field below; before that, and after
     * the binding is unbound, they are null.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.shadow)
    View mShadowView;
    @BindView(R.id.banner_view)
    BannerView mBannerView;
    @BindView(R.id.view_page_menu)
    ScrollableViewPager mViewPageMenu;
    @BindView(R.id.tv_menu_title)
    TextView mTvMenuTitle;
    @BindView(R.id.rlv_section_context_list)
    RecyclerView mRlvSectionContextList;
    @BindView(R.id.tv_english_sub_title)
    TextView mTvEnglishSubTitle;

    @BindView(R.id.section_one_item_layout)
    EnglishVodView mSectionOneItemLayout;
    @BindView(R.id.section_two_item_layout)
    EnglishVodView mSectionTwoItemLayout;
    @BindView(R.id.section_three_item_layout)
    EnglishVodView mSectionThreeItemLayout;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout mStoreHousePtrFrame;
    @BindView(R.id.ll_english_title_layout)
    LinearLayout mLlEnglishTitleLayout;
    /**
     * Created in onCreate on the main thread; its only use is the delayed refresh retry in
     * onRefreshFailed.
     */
    private Handler handler;
    /**
     * Created in onCreate with this fragment as its view and destroyed in onDestroy; refresh and
     * reload start its loads.
     */
    private VodContract.VodPresenter presenter;
    /**
     * Takes contents or books to play and reports back through the ContentPlaybackListener
     * callbacks here; released in onDestroy.
     */
    private PlayVodPresenter contentPresenter;
    /**
     * The view whose play request is pending. While it is non-null, every new play or item click
     * is ignored. onPlaybackFinished, showMessage and onPause clear it and its loading state.
     */
    private LoadingItem playingView;
    /**
     * List from the last showBanners call; banner click positions index into it, so it must stay
     * in the same order as the images built from it.
     */
    private List<BannerBeanWrapper> banners;
    private VodSectionAdapter sectionAdapter;
    private VodMenuAdapter menuAdapter;

    public static VodFragment newInstance() {
        Bundle args = new Bundle();
        VodFragment fragment = new VodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread, so the posted retry runs there.
        handler = new Handler();
        contentPresenter = new PlayVodPresenter(this);
        presenter = new VodPresenterImpl(this);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vod, container, false);
        ButterKnife.bind(this, rootView);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    // At offset 0 the fragment's shadow is hidden and MainActivity.setShadeVisible
                    // receives true; at any other offset, say 120, the shadow shows and the
                    // activity receives false.
                    int offset = mScrollView.getScrollY();
                    mShadowView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
                    ((MainActivity) getActivity()).setShadeVisible(offset == 0);
                }
        );
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialHeader header = new MaterialHeader(getContext());
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        mStoreHousePtrFrame.setHeaderView(header);
        mStoreHousePtrFrame.addPtrUIHandler(header);
        mStoreHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull and each autoRefresh lands here; stopRefresh or onRefreshFailed closes
                // the refresh indicator again.
                presenter.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is blocked while no presenter exists; otherwise the default check
                // applies, which allows a pull only when the content can't scroll further up.
                if (presenter == null) {
                    return false;
                }
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        mRlvSectionContextList.setLayoutManager(layoutManager);
        // Starts the first load right after the view is built, through the same path as a manual
        // pull.
        mStoreHousePtrFrame.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending item stops loading and its reference is dropped, so a later result does not
        // touch the old view. Play requests are accepted again after the fragment comes back.
        resetPlayingItem();
    }

    @Override
    public void onDestroy() {
        // Unregistering before presenter.destroy keeps a late rsnChange from calling reload on a
        // destroyed presenter.
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        contentPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onPlaybackFinished() {
        if (playingView != null) {
            playingView.resetTitleColor();
        }
        // resetTitleColor must run before this call, because resetPlayingItem nulls playingView.
        resetPlayingItem();
        ToastUtil.showToast(R.string.play_vod_success);
    }

    @Override
    public void showMessage(String error) {
        // Whatever message arrives here, the pending play is cleared before the toast, so the next
        // play tap is accepted.
        resetPlayingItem();
        ToastUtil.showToast(error);
    }

    private void resetPlayingItem() {
        // Returns early when nothing is pending, so onPause, showMessage and onPlaybackFinished
        // can call it whether or not a request is open.
        if (playingView == null) {
            return;
        }
        playingView.setLoading(false);
        playingView = null;
    }

    @Override
    public void onRequestStarted() {
        // The loading state appears only once the presenter reports the request started; if
        // onPause already dropped the view, nothing is shown.
        if (playingView != null) {
            playingView.setLoading(true);
        }
    }

    @Override
    public void onPlayClick(VodItemView view, Vod.Content content) {
        // Another play is pending, so this tap is ignored; the view is recorded before playVod so
        // onRequestStarted can find it.
        if (playingView != null) {
            return;
        }
        playingView = view;
        contentPresenter.playVod(content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rsnChange(RsnChangeEvent change) {
        // Delivered on the main thread; any such event reloads all tab data through the presenter.
        presenter.reload();
    }

    @Override
    public void onBannerClick(int position) {
        // Rejects positions past the end of banners; with null or empty banners the carousel still
        // shows one blank page, and clicks on it stop here.
        if (banners == null || banners.size() <= position) {
            return;
        }

        Vod.Content content = banners.get(position).getContent();
        String appOpenUrl = content.getAppOpenUrl();
        // Banners without an app-open URL do nothing and are not reported.
        if (TextUtils.isEmpty(appOpenUrl)) {
            return;
        }
        UrlLauncher.open(appOpenUrl);
        try {
            // The report carries the banner title and the URL just opened; any exception while
            // building or sending it is only printed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", content.getTitle());
            jsonObject.put("url", appOpenUrl);
            ReportHelper.reportActionExtra(getPageName(), getString(R.string.banner),jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBanners(List<BannerBeanWrapper> banners) {
        // The list is stored before the images are built from it, so position n in the carousel
        // maps to banners.get(n).
        this.banners = banners;
        mBannerView.setImages(buildBannerImages(this.banners))
                .setImageLoader(new BannerImageLoader())
                .setOnBannerClickListener(this)
                .start();
    }

    @Override
    public void showMenus(List<MenuBeanWrapper> menus) {
        List<VodMenuFragment> fragments = buildMenuFragments(menus);
        // The adapter is created once. Later refreshes only swap its pages, and a rebuilt view's
        // pager is given it again.
        if (menuAdapter == null) {
            menuAdapter = new VodMenuAdapter(getChildFragmentManager(), fragments);
            mViewPageMenu.setAdapter(menuAdapter);
        } else {
            menuAdapter.setFragments(fragments);
            if (mViewPageMenu.getAdapter() == null) {
                mViewPageMenu.setAdapter(menuAdapter);
            }
        }
    }

    @Override
    public void showSections(List<ContextSectionBean> sections) {
        // The adapter and its listener are set up on the first result; later results only replace
        // its data, and a rebuilt list view gets the existing adapter back.
        if (sectionAdapter == null) {
            sectionAdapter = new VodSectionAdapter(getActivity(), sections);
            sectionAdapter.setListener(this);
            mRlvSectionContextList.setAdapter(sectionAdapter);
        } else {
            sectionAdapter.setData(sections);
            if (mRlvSectionContextList.getAdapter() == null) {
                mRlvSectionContextList.setAdapter(sectionAdapter);
            }
        }
    }

    @Override
    public void showSuitTitle(SuitBean bean) {
        String title = bean.getTitle();
        mTvMenuTitle.setText(title);
    }

    @Override
    public void onRefreshFailed(String message) {
        // The indicator closes at once, and a new automatic refresh is posted 3000 ms later; each
        // further failure posts another retry.
        if (mStoreHousePtrFrame != null) {
            mStoreHousePtrFrame.refreshComplete();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The frame field is null once the bindings are cleared, so a retry that fires
                // after that does nothing.
                if (mStoreHousePtrFrame != null) {
                    mStoreHousePtrFrame.autoRefresh();
                }
            }
        }, 3000);
    }

    @Override
    public void stopRefresh() {
        if (mStoreHousePtrFrame != null) {
            mStoreHousePtrFrame.refreshComplete();
        }
    }

    @Override
    public void showEnglishSection(SectionEnglishWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        List<BookBeanWrapper> bookBeanList = wrapper.getBookBeanList();
        Vod.Content content = wrapper.getContent();
        if (content != null) {
            mTvEnglishSubTitle.setText(content.getSubTitle());
        }
        // Books fill the three slots in list order, and the break skips any fourth book onward;
        // with fewer than three, the unreached slots keep what they showed before. For example,
        // two books fill slots one and two and leave slot three unchanged.
        for (int i = 0; i < bookBeanList.size(); i++) {
            BookBean bookBean = bookBeanList.get(i).getBook();
            if (i == 0) {
                mSectionOneItemLayout.setContent(bookBean);
                mSectionOneItemLayout.setOnPlayClickListener(this);
            } else if (i == 1) {
                mSectionTwoItemLayout.setContent(bookBean);
                mSectionTwoItemLayout.setOnPlayClickListener(this);
            } else if (i == 2) {
                mSectionThreeItemLayout.setContent(bookBean);
                mSectionThreeItemLayout.setOnPlayClickListener(this);
            } else {
                break;
            }
        }
    }

    private List<String> buildBannerImages(List<BannerBeanWrapper> banners) {
        List<String> images = new ArrayList<>();
        // With no banners, the carousel still gets one empty image so it has a page to show.
        if (banners == null || banners.size() == 0) {
            images.add("");
            return images;
        }
        // Exactly one entry is added per banner, either its first image or an empty string, so
        // images stay aligned with banners by index.
        for (BannerBeanWrapper wrapper : banners) {
            String[] bannerImages = wrapper.getContent().getImages();
            if (bannerImages != null && bannerImages.length != 0) {
                images.add(bannerImages[0]);
            } else {
                images.add("");
            }
        }
        return images;
    }

    // Splits the menu items into pages of ten items each.
    public List<VodMenuFragment> buildMenuFragments(List<MenuBeanWrapper> menus) {
        // For example, 23 menus give pages of 10, 10 and 3, while exactly 20 give two full pages
        // and no trailing page.
        List<VodMenuFragment> menuFragments = new ArrayList<>();
        if (menus == null || menus.size() == 0) {
            // With no menus, a single empty page keeps the pager non-empty.
            menuFragments.add(new VodMenuFragment());
            return menuFragments;
        }
        List<Vod.Content> menuItems = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            menuItems.add(menus.get(i).getContent());
            if (menuItems.size() >= 10) {
                VodMenuFragment fragment = new VodMenuFragment();
                // The page gets a copy, since menuItems is cleared and refilled for the next page.
                fragment.setMenuList(new ArrayList<>(menuItems));
                menuFragments.add(fragment);
                menuItems.clear();
            }
        }
        // Items left over after the last full page form a shorter final page.
        if (menuItems.size() > 0) {
            VodMenuFragment fragment = new VodMenuFragment();
            fragment.setMenuList(new ArrayList<>(menuItems));
            menuFragments.add(fragment);
            menuItems.clear();
        }
        return menuFragments;
    }

    @Override
    public void onItemPlay(VodItemView view, Vod.Content content) {
        // A pending play blocks this one, and a null content is ignored before it can become the
        // pending item.
        if (playingView != null) {
            return;
        }
        if (content == null) {
            return;
        }
        playingView = view;
        contentPresenter.playVod(content);
        // The play is reported under the content label with its title and cid; a JSON error is
        // only printed and does not undo the play.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", content.getTitle());
            jsonObject.put("id", content.getCid());
            ReportHelper.reportActionExtra(getPageName(), getString(R.string.content), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentClick(Vod.Content content) {
        // Opening a URI does not touch playingView, so it works even while a play is pending; its
        // report carries the menu id under the lm label.
        if (content == null) {
            return;
        }
        String uri = content.getUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        UrlLauncher.open(uri);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", content.getTitle());
            jsonObject.put("id", content.getMenuId());
            ReportHelper.reportActionExtra(getPageName(), getString(R.string.lm), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPageName() {
        // Every report in this class uses this name as its page, read from the application context
        // held by AppContextHolder.
        return AppContextHolder.getContext().getString(R.string.page_content);
    }

    @OnClick(R.id.ll_english_title_layout)
    public void onViewClicked() {
        EnglishLevelActivity.start(getActivity());
    }

    @Override
    public void onPlay(LoadingItem view, BookBean book) {
        if (playingView != null) {
            return;
        }
        if (book == null) {
            return;
        }
        playingView = view;
        ArrayList<BookBean> books = new ArrayList<>();
        books.add(book);
        contentPresenter.playBooks(books);
    }

    @Override
    public void onPlay(BookBean bookBean) {
        // This overload opens the book's detail screen instead of playing, and a pending play does
        // not block it.
        if (bookBean == null) {
            return;
        }
        EnglishDetailActivity.start(getActivity(), bookBean.getBookId(), false);
    }
}
