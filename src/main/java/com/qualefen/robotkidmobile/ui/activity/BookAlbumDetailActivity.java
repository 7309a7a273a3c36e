/*
 * Detail screen for one level of graded English content. It reads a levelId from either a deeplink
 * URI or intent extras, closes if none is found, and asks BookAlbumPresenter to load the level.
 * When the presenter calls showBookEnrep, the screen sets the title, loads the first image as a
 * rounded cover and a blurred background, and builds a list fragment and a detail fragment before
 * wiring both into a two-tab ViewPager. The isSelectLesson flag is passed to the list fragment to
 * hide its add-lesson control.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.qualefen.data.entity.BookEnrep;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.BookEnrepContract;
import com.qualefen.robotkidmobile.presenter.BookAlbumPresenter;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.ui.fragment.EnglishAlbumDetailFragment;
import com.qualefen.robotkidmobile.ui.fragment.EnglishAlbumListFragment;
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

public class BookAlbumDetailActivity extends BaseActivity implements BookEnrepContract.BookEnrepPresenter {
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

    private BookAlbumPresenter presenter;

    private EnglishAlbumListFragment listFragment;
    private EnglishAlbumDetailFragment detailFragment;

    /**
     * Pages and their titles share index positions, and setupViewPager adds them in the same
     * order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private String levelId;
    /**
     * True only when isSelectLesson is exactly "1".
     */
    private boolean selectLesson;
    /**
     * Sends levelId as an extra; this path never sets isSelectLesson, so selectLesson stays false.
     */
    public static void start(Context context, String levelId) {
        Intent intent = new Intent(context, BookAlbumDetailActivity.class);
        intent.putExtra("levelId", levelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before loading so the views exist when showBookEnrep fills them.
        ButterKnife.bind(this);
        loadIntentParams();
    }

    private void loadIntentParams() {
        String isSelectLesson = null;
        Intent intent = getIntent();
        if (intent != null) {
            // A data URI takes priority: when present, both values come from its query parameters
            // and the extras are ignored.
            Uri data = intent.getData();
            if (data != null) {
                levelId = data.getQueryParameter("levelId");
                isSelectLesson = data.getQueryParameter("isSelectLesson");
            } else {
                isSelectLesson = intent.getStringExtra("isSelectLesson");
                levelId = intent.getStringExtra("levelId");
            }
        }

        // A missing or empty levelId closes the screen without creating a presenter.
        if (TextUtils.isEmpty(levelId)) {
            finish();
            return;
        }

        // Example: "1" gives true, while "true", "0" or null give false.
        selectLesson = TextUtils.equals(isSelectLesson,"1");
        presenter = new BookAlbumPresenter(this);
        presenter.loadBookAlbum(levelId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_albumtest;
    }

    @Override
    protected String getPageName() {
        return "page_level" + levelId + "阶梯英语";
    }

    private void setupViewPager() {
        fragments.clear();
        // The order here fixes tab order: list first, details second.
        fragments.add(listFragment);
        fragments.add(detailFragment);
        titles.add("选集");
        titles.add("详情");
        // The adapter reads the shared lists on every call, so it reflects their contents at the
        // time the pager asks.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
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

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // setupWithViewPager creates tabs from the adapter's page titles, so it must follow
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        int tabLineColor = Color.parseColor("#46D6AC");
        mTabLayout.setSelectedTabIndicatorColor(tabLineColor);

        int titleColor = Color.WHITE;
        // The same colour is used for normal and selected text, so only the indicator marks the
        // selected tab.
        mTabLayout.setTabTextColors(titleColor, titleColor);
    }

    @Override
    public void showBookEnrep(BookEnrep enrep) {
        mTitleText.setText(enrep.getLevelName());
        List<String> images = enrep.getImages();
        String back = null;
        // Only the first image is used; a null or empty list leaves back null, which makes
        // loadCover fall back to the bundled drawable.
        if(images != null && images.size()!=0) {
            back = images.get(0);
        }

        loadCover(back);

        // Fragments are created here because they need the loaded entity, and setupViewPager must
        // come after both are set.
        listFragment = EnglishAlbumListFragment.newInstance(levelId);
        listFragment.setHideAddLesson(selectLesson);
        listFragment.setBookEnrep(enrep);

        detailFragment = EnglishAlbumDetailFragment.newInstance();
        detailFragment.setBookEnrep(enrep);

        setupViewPager();
    }

    private void loadCover(String back) {
        RoundedCornersTransformation radiusTransform
                = new RoundedCornersTransformation((int) DisplayUtils.dp2px(this, 4), 0);
        // Both branches issue the same two requests and differ only in source: a centre-cropped
        // rounded cover and a blurred copy (radius 20, sampling 10) delivered to backgroundTarget.
        if (TextUtils.isEmpty(back)) {
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .transform(new MultiTransformation<>(new CenterCrop(), radiusTransform))
                    .into(mCoverImage);
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 10)))
                    .into(backgroundTarget);
        } else {
            GlideHelper.with(this)
                    .load(back)
                    .transform(new MultiTransformation<>(new CenterCrop(), radiusTransform))
                    .into(mCoverImage);
            GlideHelper.with(this)
                    .load(back)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 10)))
                    .into(backgroundTarget);
        }
    }

    /**
     * A custom target is used because the background is a LinearLayout rather than an ImageView;
     * the drawable is set as its background once ready.
     */
    SimpleTarget<Drawable> backgroundTarget = new SimpleTarget<Drawable>() {

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            mLinearLayoutBackground.setBackground(resource);
        }
    };

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
