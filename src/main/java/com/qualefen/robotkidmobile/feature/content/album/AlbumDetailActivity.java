/*
 * Shows one album: a header with title, rounded cover and a blurred copy of the cover as the
 * background, above a two-tab pager with the episode list and the album detail. The album cid
 * comes from either a deep-link Uri or the extras set by launch, and both fragments get the same
 * argument bundle. When there is no cid the screen closes. Otherwise a presenter is created with
 * this activity as its listener and run, and the pager is set up only when one of its two
 * callbacks arrives.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AlbumDetailActivity extends BaseActivity implements AlbumContract.ContentCpListener {

    @BindView(R.id.album_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.album_content)
    ViewPager mViewPager;
    @BindView(R.id.iv_cover)
    ImageView mCoverImage;
    @BindView(R.id.iv_background)
    LinearLayout mLinearLayoutBackground;
    @BindView(R.id.tv_title)
    MediumTextView mTitleText;

    /**
     * Kept across the activity's life, so the pager and the callbacks always use the same two
     * fragment instances, restored ones included.
     */
    private AlbumDetailFragment detailFragment;
    private AlbumListFragment listFragment;
    private AlbumContract.AlbumBaseView presenter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * The extra keys written here must match the ones that initData reads back.
     */
    public static void launch(Context context, String parentId, String cid, boolean isSelectLesson) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("extra_cid", cid);
        intent.putExtra("parentId", parentId);
        intent.putExtra("isSelectLesson", isSelectLesson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Fragments restored with the saved state are reused (the pager's restored state points at
        // them); any one missing is created here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumDetailFragment) {
                detailFragment = (AlbumDetailFragment) fragment;
            } else if (fragment instanceof AlbumListFragment) {
                listFragment = (AlbumListFragment) fragment;
            }
        }
        if (detailFragment == null) {
            detailFragment = AlbumDetailFragment.newInstance();
        }
        if (listFragment == null) {
            listFragment = AlbumListFragment.newInstance(getIntent().getBooleanExtra("isSelectLesson", false));
        }
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            Bundle bundle = new Bundle();
            // A deep link carries only the cid query parameter, so in that case the bundle has no
            // parentId or isSelectLesson.
            if (uri != null) {
                String cid = uri.getQueryParameter("cid");
                bundle.putString("cid", cid);
            } else {
                bundle.putBoolean("isSelectLesson", intent.getBooleanExtra("isSelectLesson", false));
                bundle.putString("parentId", intent.getStringExtra("parentId"));
                bundle.putString("cid", intent.getStringExtra("extra_cid"));
            }
            // Both fragments are given the same Bundle object, so the cid check and getPageName
            // can read the cid through the detail fragment.
            listFragment.setArguments(bundle);
            detailFragment.setArguments(bundle);
        }
        // A missing or empty cid closes the screen before any presenter exists, which leaves
        // loadData with nothing to do.
        if (TextUtils.isEmpty(detailFragment.getArguments().getString("cid"))) {
            finish();
            return;
        }
        // The cid given to the presenter is the same one both fragments were given.
        presenter = new ContentDetailPresenter(this, detailFragment.getArguments().getString("cid"));
        loadData();
    }

    /**
     * Does nothing until initData has created the presenter, for example when the screen was
     * closed because there was no cid.
     */
    public void loadData() {
        if (presenter != null) {
            presenter.execute();
        }
    }

    /**
     * The list is tab 0 and the detail is tab 1. getItem returns the instances held here instead
     * of building new ones, so restored fragments are shown again.
     */
    private void setupViewPager() {
        fragments.clear();
        fragments.add(listFragment);
        fragments.add(detailFragment);
        tabTitles.add("选集");
        tabTitles.add("详情");
        FragmentStatePagerAdapter mTabAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        mViewPager.setAdapter(mTabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The selected and unselected tab text are both white, so only the green indicator shows
        // which tab is selected.
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#46D6AC"));
        mTabLayout.setTabTextColors(Color.WHITE, Color.WHITE);
    }

    /**
     * The cover is centre-cropped and then given 4 dp rounded corners. The same image is blurred
     * with radius 20 and a sampling of 10 for the background. With no path, the built-in picture
     * is used for both.
     */
    private void loadCover(String path) {
        RoundedCornersTransformation cornersTransform =
                new RoundedCornersTransformation((int) DisplayUtils.dp2px(this, 4), 0);
        if (TextUtils.isEmpty(path)) {
            //如果为空，则展示默认图片
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .transform(new MultiTransformation<>(new CenterCrop(), cornersTransform))
                    .into(mCoverImage);
            //背景模糊
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 10)))
                    .into(backgroundTarget);
        } else {
            GlideHelper.with(this)
                    .load(path)
                    .transform(new MultiTransformation<>(new CenterCrop(), cornersTransform))
                    .into(mCoverImage);
            //背景模糊
            GlideHelper.with(this)
                    .load(path)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 10)))
                    .into(backgroundTarget);
        }
    }

    /**
     * The background view is a LinearLayout and not an ImageView, so the blurred image is set as
     * its background when Glide delivers it.
     */
    SimpleTarget<Drawable> backgroundTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
            mLinearLayoutBackground.setBackground(resource);
        }
    };

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * Only the first image is used for the cover, and a null or empty image array falls back to
     * the default picture. An empty description is shown as "暂无简介".
     */
    @Override
    public void onContentCpSelected(@NonNull Vod.Content content, @NonNull Vod.ContentCp cp) {
        String introduction = content.getDesc();
        mTitleText.setText(content.getTitle());
        String[] images = content.getImages();
        loadCover(images == null || images.length == 0 ? null : images[0]);

        setupViewPager();
        detailFragment.updateBrand(TextUtils.isEmpty(introduction) ? "暂无简介" : introduction, cp);
        listFragment.bindAlbum(content);

    }

    @Override
    public void onContentFailed() {
        // Without the detail the list still loads, so it or its error shows without the header.
        setupViewPager();
        listFragment.bindAlbum(null);
    }

    /**
     * For example, a cid of "42" gives the page name "page_42".
     */
    @Override
    protected String getPageName() {
        return "page_" + detailFragment.getArguments().getString("cid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_albumtest;
    }
}
