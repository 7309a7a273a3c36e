/*
 * Fills a RecyclerView with a home list of fixed shape: a banner at position 0, a menu pager at 1,
 * an English books row at 2, an English scenes row at 3, then one row per content section and a
 * closing no-more row. bindData copies the data out of a MenuContext and refreshes the whole list.
 * getItemViewType maps each position to a type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder picks the holder by its class. The inner holders read the adapter's fields
 * directly and pass taps to the one OnVodClickListener set through setListener, checking it for
 * null each time.
 */
package com.qualefen.robotkidmobile.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ScreenUtils;
import com.qualefen.data.entity.BannerBeanWrapper;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.BookBeanWrapper;
import com.qualefen.data.entity.ContextSectionBean;
import com.qualefen.data.entity.EnScenesBeanWrapper;
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.MenuContext;
import com.qualefen.data.entity.ScenesWordWrapper;
import com.qualefen.data.entity.SectionEnglishWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.VodMenuAdapter;
import com.qualefen.robotkidmobile.ui.activity.EnglishLevelActivity;
import com.qualefen.robotkidmobile.ui.activity.ScenesAlbumDetailActivity;
import com.qualefen.robotkidmobile.ui.fragment.VodMenuFragment;
import com.qualefen.robotkidmobile.widget.EnglishVodView;
import com.qualefen.robotkidmobile.widget.LoadingItem;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.qualefen.robotkidmobile.widget.VodItemView;
import com.qualefen.robotkidmobile.widget.banner.BannerConfig;
import com.qualefen.robotkidmobile.widget.banner.BannerView;
import com.qualefen.robotkidmobile.widget.banner.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

public class VodAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VodAdapter";

    /**
     * These view type ids come from getItemViewType and are switched on in onCreateViewHolder.
     * They only need to be distinct.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_MENU = 2;
    private static final int TYPE_ENGLISH = 3;
    private static final int TYPE_NO_MORE = 4;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_ENGLISH_SCENES = 6;


    /**
     * Every data field stays null until bindData runs. Before that, getItemCount still reports
     * five rows, and each holder copes with the nulls: the banner and menu show placeholders, and
     * the English rows return early.
     */
    private List<BannerBeanWrapper> bannerList;
    private List<MenuBeanWrapper> menuList;
    private List<ContextSectionBean> sectionList;
    private SectionEnglishWrapper sectionEnglishWrapper;
    private ScenesWordWrapper sceneWordWrapper;
    private String suitTitle;

    /**
     * Handed to each VodMenuAdapter so the menu pages are hosted as fragments of this manager.
     */
    private FragmentManager fragmentManager;

    /**
     * The single receiver for every tap the holders report. It may stay null, in which case those
     * taps are ignored.
     */
    private OnVodClickListener listener;

    public VodAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                View bannerView = inflater.inflate(R.layout.item_vod_banner, parent, false);
                return new BannerViewHolder(bannerView);
            case TYPE_MENU:
                return new MenuViewHolder(inflater.inflate(R.layout.item_vod_menu, parent, false));
            case TYPE_ENGLISH:
                return new EnglishViewHolder(inflater.inflate(R.layout.item_vod_englist, parent, false));
            case TYPE_NO_MORE:
                return new NoMoreViewHolder(inflater.inflate(R.layout.item_vod_no_more, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(inflater.inflate(R.layout.vod_section_item_layout, parent, false));
            case TYPE_ENGLISH_SCENES:
                return new EnglishScenesViewHolder(inflater.inflate(R.layout.item_vod_englist_scene, parent, false));
            default:
                Log.d(TAG, "onCreateViewHolder: ");
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch. NoMoreViewHolder matches none of them, because it
        // shows no data.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).startBanner();
        } else if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).bindMenus(menuList);
            ((MenuViewHolder) holder).setTitle(suitTitle);
        } else if (holder instanceof EnglishViewHolder) {
            ((EnglishViewHolder) holder).bind(sectionEnglishWrapper);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(sectionList.get(position - 4));
        } else if (holder instanceof EnglishScenesViewHolder) {
            ((EnglishScenesViewHolder) holder).bind(sceneWordWrapper);
        }
    }

    /**
     * menuContext.getSuit() must not be null, because its title is read directly. The lists are
     * stored as references, so the holders see them as they are at the next bind.
     * notifyDataSetChanged rebinds the banner row too, which runs startBanner again.
     */
    public void bindData(MenuContext menuContext) {
        this.bannerList = menuContext.getBannerBeanWrapperList();
        this.menuList = menuContext.getMenuBeanWrapperList();
        this.sectionList = menuContext.getSectionList();
        this.suitTitle = menuContext.getSuit().getTitle();
        this.sectionEnglishWrapper = menuContext.getSectionEnglishWrapper();
        this.sceneWordWrapper = menuContext.getSceneWordWrapper();
        notifyDataSetChanged();
    }

    public void setListener(OnVodClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Five fixed rows plus one per section. With 3 sections there are 8 rows: positions 4 to 6
        // are sections and 7 is the no-more row. With no section list, the no-more row sits at
        // position 4.
        return sectionList != null ? sectionList.size() + 5 : 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if(position == 1){
            return TYPE_MENU;
        } else if(position == 2){
            return TYPE_ENGLISH;
        } else if(position == 3){
            return TYPE_ENGLISH_SCENES;
        } else if (position == getItemCount() - 1) {
            return TYPE_NO_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * The item view itself is cast, so the root of the banner layout must be a BannerView.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private BannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (BannerView) itemView;
            banner.setBackgroundResource(R.drawable.app_content_click_background);
        }

        /**
         * Each bind rebuilds the banner from the current bannerList, with a new BannerConfig and a
         * new click listener, before starting it.
         */
        private void startBanner() {
            banner.setImages(extractImageUrls(bannerList))
                    .setConfig(new BannerConfig())
                    .setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // the placeholder shown for an empty banner list has no bean behind it
                            if (listener != null && bannerList != null && position < bannerList.size()) {
                                listener.onBannerClick(position, bannerList.get(position));
                            }
                        }
                    })
                    .start();
        }

        /**
         * Takes the first image URL of each banner and adds an empty string when a banner has
         * none. This keeps each slide index equal to the bannerList index that the click handler
         * reads.
         */
        private List<String> extractImageUrls(List<BannerBeanWrapper> list) {
            List<String> imageList = new ArrayList<>();
            if (list == null || list.size() == 0) {
                imageList.add("");
                return imageList;
            }
            for (BannerBeanWrapper wrapper : list) {
                // Each wrapper's getContent() must not be null, because it is dereferenced
                // directly.
                String images[] = wrapper.getContent().getImages();
                if (images == null || images.length == 0) {
                    imageList.add("");
                } else {
                    imageList.add(images[0]);
                }
            }
            return imageList;
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ScrollableViewPager viewPager;

        /**
         * Created on the first bind and reused afterwards, so a rebound row keeps its ViewPager
         * adapter and only swaps the fragment list.
         */
        private VodMenuAdapter pagerAdapter;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_menu_title);
            viewPager = (ScrollableViewPager) itemView.findViewById(R.id.view_page_menu);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void bindMenus(List<MenuBeanWrapper> menus) {
            List<VodMenuFragment> fragments = createFragments(menus);
            if (pagerAdapter == null) {
                pagerAdapter = new VodMenuAdapter(fragmentManager, fragments);
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.setFragments(fragments);
            }
        }

        /**
         * Splits menus into pages of at most ten, so 23 menus give pages of 10, 10 and 3. A null
         * or empty list still yields one fragment with no menu list set, so the pager always has
         * at least one page.
         */
        public List<VodMenuFragment> createFragments(List<MenuBeanWrapper> menus) {
            List<VodMenuFragment> fragments = new ArrayList<>();
            if (menus == null || menus.size() == 0) {
                VodMenuFragment vodFragment = new VodMenuFragment();
                fragments.add(vodFragment);
                return fragments;
            }
            List<Vod.Content> contentList = new ArrayList<>();
            for (int i = 0; i < menus.size(); i++) {
                contentList.add(menus.get(i).getContent());
                if (contentList.size() >= 10) {
                    VodMenuFragment vodFragment = new VodMenuFragment();
                    // A copy is handed over because contentList is cleared and reused for the next
                    // page.
                    vodFragment.setMenuList(new ArrayList<>(contentList));
                    fragments.add(vodFragment);
                    contentList.clear();
                }
            }
            // Adds the last partial page. When the count is an exact multiple of ten, contentList
            // is already empty here, so no empty page is added.
            if (contentList.size() > 0) {
                VodMenuFragment vodFragment = new VodMenuFragment();
                vodFragment.setMenuList(new ArrayList<>(contentList));
                fragments.add(vodFragment);
                contentList.clear();
            }
            return fragments;
        }
    }

    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows one content section as a title row plus up to three VodItemView cells.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private VodItemView sectionOneItem;
        private VodItemView sectionTwoItem;
        private VodItemView sectionThreeItem;
        private MediumTextView titleView;
        private LinearLayout titleLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (MediumTextView) itemView.findViewById(R.id.tv_title_name);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title_layout);
            sectionOneItem = (VodItemView) itemView.findViewById(R.id.section_one_item_layout);
            sectionTwoItem = (VodItemView) itemView.findViewById(R.id.section_two_item_layout);
            sectionThreeItem = (VodItemView) itemView.findViewById(R.id.section_three_item_layout);
            sectionOneItem.addClickBackground();
            sectionTwoItem.addClickBackground();
            sectionThreeItem.addClickBackground();
        }

        public void bind(ContextSectionBean contextSectionBean) {
            final Vod.Content content = contextSectionBean.getContent();
            // This list must not be null, because its size is read before any check.
            List<BannerBeanWrapper> contentList = contextSectionBean.getContentList();
            titleView.setText(content.getTitle());
            VodItemView[] items = new VodItemView[]{sectionOneItem, sectionTwoItem, sectionThreeItem};
            for (int i = 0; i < items.length; i++) {
                // Cells beyond the section's item count use INVISIBLE, so they keep their space in
                // the layout. For example, with 2 items the first two cells show and the third is
                // hidden.
                items[i].setVisibility(i < contentList.size() ? View.VISIBLE : View.INVISIBLE);
            }
            // Items past the third are skipped by the break below.
            for (int i = 0; i < contentList.size(); i++) {
                Vod.Content item = contentList.get(i).getContent();
                if (i == 0) {
                    bindVodItem(sectionOneItem, item, content.getMenuId());
                } else if (i == 1) {
                    bindVodItem(sectionTwoItem, item, content.getMenuId());
                } else if (i == 2) {
                    bindVodItem(sectionThreeItem, item, content.getMenuId());
                } else {
                    break;
                }
            }
            // Each bind sets a new listener, so a recycled row reports the section it currently
            // shows.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContentClick(content);
                    }
                }
            });

        }

        private void bindVodItem(VodItemView sectionItem, @NonNull Vod.Content item
                , String menuId) {
            // Each cell gets the section's menu id rather than one from its own item.
            sectionItem.bindContent(item, true);
            sectionItem.setMenuId(menuId);
            // Play taps are passed on together with the tapped cell view.
            sectionItem.setOnPlayClickListener(new VodItemView.OnPlayClickListener() {
                @Override
                public void onPlayClick(VodItemView vodItemView, Vod.Content content) {
                    if (listener != null) {
                        listener.onVodItemPlay(vodItemView, content);
                    }
                }
            });
        }

    }

    /**
     * ButterKnife fills these fields through the matching ViewBinding. The three cells are ordered
     * one, two, three in bind, whatever order the fields are declared in.
     */
    public class EnglishViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_english_sub_title)
        TextView mTvEnglishSubTitle;
        @BindView(R.id.section_one_item_layout)
        EnglishVodView mSectionOneItemLayout;
        @BindView(R.id.section_three_item_layout)
        EnglishVodView mSectionThreeItemLayout;
        @BindView(R.id.section_two_item_layout)
        EnglishVodView mSectionTwoItemLayout;

        public EnglishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSectionOneItemLayout.addCoverOverlay();
            mSectionTwoItemLayout.addCoverOverlay();
            mSectionThreeItemLayout.addCoverOverlay();
        }

        /**
         * Opens the English level screen from the application context and reports the tap. This
         * bypasses OnVodClickListener.
         */
        @OnClick(R.id.ll_english_title_layout)
        public void onViewClicked() {
            EnglishLevelActivity.start(AppContext.getContext());
            ReportHelper.reportActionExtra(AppContext.getContext().getString(R.string.page_content),
                    AppContext.getContext().getString(R.string.lm),
                    AppContext.getContext().getString(R.string.jt_english));
        }

        /**
         * A null wrapper leaves the row as it was last bound. The book list must not be null.
         * Books beyond the third are skipped, and cells with no book this time are left untouched.
         */
        public void bind(SectionEnglishWrapper sectionEnglishWrapper) {
            if (sectionEnglishWrapper == null) return;
            List<BookBeanWrapper> bookBeanList = sectionEnglishWrapper.getBookBeanList();
            final Vod.Content contentTitle = sectionEnglishWrapper.getContent();

            if (contentTitle != null)
                mTvEnglishSubTitle.setText(contentTitle.getSubTitle());

            EnglishVodView[] views = new EnglishVodView[]{mSectionOneItemLayout,
                    mSectionTwoItemLayout,
                    mSectionThreeItemLayout};

            for (int i = 0; i < bookBeanList.size(); i++) {
                BookBean bookBean = bookBeanList.get(i).getBook();
                if (i < views.length) {
                    views[i].setContent(bookBean);
                    // The cell index goes with the click, so the listener knows which of the three
                    // slots was tapped.
                    bindPlayClick(views[i],i);
                }
            }
        }

        /**
         * The callback with a LoadingItem goes to onBookPlayClick, and the book-only callback goes
         * to onBookClick.
         */
        private void bindPlayClick(EnglishVodView view,final int position) {
            view.setOnPlayClickListener(new EnglishVodView.PlayListener() {
                @Override
                public void onPlay(LoadingItem loadingItem,BookBean bookBean) {
                    if (listener != null) {
                        listener.onBookPlayClick(position,loadingItem ,bookBean);
                    }
                }

                @Override
                public void onPlay(BookBean bookBean) {
                    if (listener != null) {
                        listener.onBookClick(position,bookBean);
                    }
                }
            });
        }
    }

    /**
     * Shows two scene cells with a fixed cover height and no per-cell titles, and ties its header
     * tap to the scenes album screen.
     */
    public class EnglishScenesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_english_sub_title)
        TextView mTvEnglishSubTitle;
        @BindView(R.id.title)
        TextView mTvEnglishTitle;
        @BindView(R.id.section_one_item_layout)
        EnglishVodView mSectionOneItemLayout;
        @BindView(R.id.section_two_item_layout)
        EnglishVodView mSectionTwoItemLayout;

        public EnglishScenesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mSectionOneItemLayout.addCoverOverlay();
            mSectionTwoItemLayout.addCoverOverlay();

            // Both cells share one computed height. The cover width follows the parent.
            int coverHeight = calculateItemWidth();
            mSectionOneItemLayout.setCoverSize(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
            mSectionTwoItemLayout.setCoverSize(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        }

        // half of the screen width minus margins, scaled to the 241:173 cover ratio
        private int calculateItemWidth() {
            double width = ScreenUtils.getScreenWidth(AppContext.getContext())
                    - ScreenUtils.dp2px(AppContext.getContext(), 60.0F);
            // For example, a 1080 px screen at density 3 gives 1080 − 180 = 900. Half of that is
            // 450, and 450 × 173 / 241 truncates to 323 px.
            return (int) (width / 2.0 * 173.0 / 241.0);
        }

        @OnClick(R.id.ll_english_title_layout)
        public void onViewClicked() {
            // Opens the scenes album screen from the application context and reports the tap. This
            // bypasses OnVodClickListener.
            ScenesAlbumDetailActivity.start(AppContext.getContext());
            ReportHelper.reportActionExtra(AppContext.getContext().getString(R.string.page_content),
                    AppContext.getContext().getString(R.string.lm),
                    AppContext.getContext().getString(R.string.scenes_word));
        }

        /**
         * A null wrapper leaves the row as it was. The scene list must not be null, and only its
         * first two entries are shown.
         */
        public void bind(ScenesWordWrapper wrapper) {
            if (wrapper == null) return;
            List<EnScenesBeanWrapper> scenesBeanList = wrapper.getScenesBeanList();
            final Vod.Content contentTitle = wrapper.getContent();

            // Unlike the books row, this row sets the main title, not the subtitle.
            if (contentTitle != null)
                mTvEnglishTitle.setText(contentTitle.getTitle());

            EnglishVodView[] views = new EnglishVodView[]{mSectionOneItemLayout,
                    mSectionTwoItemLayout};

            for (int i = 0; i < scenesBeanList.size(); i++) {
                EnScenesWordBean sceneBean = scenesBeanList.get(i).getEnscene();
                if (i < views.length) {
                    views[i].setContent(sceneBean);
                    // Titles are hidden on every bind, so recycled cells never show one.
                    views[i].setTitleVisible(View.GONE);
                    bindPlayClick(views[i],i);
                }
            }
        }

        /**
         * The callback with a LoadingItem goes to onScenePlayClick, and the bean-only callback
         * goes to onSceneWordClick. Each carries the cell index 0 or 1.
         */
        private void bindPlayClick(EnglishVodView view,final int position) {
            view.setOnScenesPlayClickListener(new EnglishVodView.ScenesPlayListener() {
                @Override
                public void onScenesPlay(LoadingItem loadingItem,EnScenesWordBean bean) {
                    if (listener != null) {
                        listener.onScenePlayClick(position,loadingItem,bean);
                    }
                }

                @Override
                public void onScenesPlay(EnScenesWordBean bean) {
                    if (listener != null) {
                        listener.onSceneWordClick(position,bean);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host. Every call comes from a click handler inside a holder, and only
     * when a listener is set.
     */
    public interface OnVodClickListener {
        void onBannerClick(int position, BannerBeanWrapper bannerBean);

        void onBookClick(int position, BookBean bookBean);

        void onSceneWordClick(int position, EnScenesWordBean bean);

        /**
         * The LoadingItem passed along is the one supplied by the tapped cell's play callback.
         */
        void onBookPlayClick(int position, LoadingItem loadingItem,BookBean bookBean);

        void onScenePlayClick(int position,LoadingItem loadingItem,EnScenesWordBean bean);

        /**
         * Fired when the title row of a content section is tapped, with that section's content.
         */
        void onContentClick(final Vod.Content content);

        /**
         * Fired when a cell in a section row asks to play, with that cell and its item.
         */
        void onVodItemPlay(VodItemView vodItemView, Vod.Content content);
    }

}
