/*
 * Shows a scene album with a rounded cover, a blurred copy of the cover as the header background,
 * and two tabs for the episode list and the details text. onCreate binds the views, creates
 * SceneEnrepPresenter and asks it to load the scene detail. The result arrives in changePassword,
 * which loads the images and creates both fragments before building the tabs. initTabs depends on
 * listFragment and detailFragment already being set, and backgroundTarget receives the blurred
 * image asynchronously.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.ChangePasswordContract;
import com.qualefen.robotkidmobile.presenter.SceneEnrepPresenter;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.ui.fragment.SceneAlbumDetailFragment;
import com.qualefen.robotkidmobile.ui.fragment.SceneAlbumListFragment;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScenesAlbumDetailActivity extends BaseActivity implements ChangePasswordContract.ChangePasswordPresenter {

    @BindView(R.id.iv_cover)
    ImageView mCoverImage;
    @BindView(R.id.iv_background)
    LinearLayout mLinearLayoutBackground;
    @BindView(R.id.album_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.tv_title)
    MediumTextView mTitleText;

    @BindView(R.id.album_content)
    ViewPager mViewPager;

    private SceneAlbumListFragment listFragment;

    private SceneAlbumDetailFragment detailFragment;


    @Override
    protected String getPageName() {
        return getString(R.string.scenes_word);
    }

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context, start
     * this screen.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ScenesAlbumDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private SceneEnrepPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call fills the @BindView fields, which stay null until it runs.
        ButterKnife.bind(this);

        presenter = new SceneEnrepPresenter(this);

        // Apart from the layout, nothing is filled in until the result reaches changePassword.
        presenter.loadSceneDetail();
    }

    private void initTabs() {
        // The order here sets the tab order: the list at index 0 and the details at index 1,
        // matching the titles added next.
        fragments.clear();
        fragments.add(listFragment);
        fragments.add(detailFragment);
        tabTitles.add("选集");
        tabTitles.add("详情");
        // FragmentStatePagerAdapter keeps only saved state for pages that move off screen, and the
        // overridden destroyItem simply defers to it.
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
                return tabTitles.get(position);
            }
        });
        // setupWithViewPager creates one tab per page and takes each tab's text from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#46D6AC"));
        // Normal and selected text use the same color, so only the indicator shows which tab is
        // active.
        mTabLayout.setTabTextColors(Color.WHITE,Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_albumtest;
    }

    /**
     * Receives a cover address and the details text. Both fragments must be created before
     * initTabs puts them in the pager.
     */
    @Override
    public void changePassword(String bitmap,String strContent) {
        loadCover(bitmap);
        mTitleText.setText(getString(R.string.scenes_word));
        listFragment = com.qualefen.robotkidmobile.ui.fragment.SceneAlbumListFragment.newInstance();
        detailFragment = com.qualefen.robotkidmobile.ui.fragment.SceneAlbumDetailFragment.newInstance();
        // The content text is handed to the details fragment before the fragment goes into the
        // pager.
        detailFragment.setContent(strContent);
        initTabs();
    }

    private void loadCover(String url) {
        // The corner radius is 4 dp converted to pixels for the screen density, with a margin of
        // zero.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation((int) DisplayUtils.dp2px(this, 4.0F), 0);
        // A null or empty address falls back to a bundled drawable for both the cover and the
        // background.
        if (TextUtils.isEmpty(url)) {
            // 无封面地址时加载默认图片
            GlideHelper.with(this)
                    .load(Integer.valueOf(R.drawable.pic_english))
                    .transform(new MultiTransformation<>(new CenterCrop(), transformation))
                    .into(mCoverImage);
            // The background uses the same image through a blur transform and is delivered to
            // backgroundTarget rather than to a view.
            GlideHelper.with(this)
                    .load(Integer.valueOf(R.drawable.pic_english))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(20, 40)))
                    .into(backgroundTarget);

        } else {
            GlideHelper.with(this)
                    .load(url)
                    .transform(new MultiTransformation<>(new CenterCrop(), transformation))
                    .into(mCoverImage);
            GlideHelper.with(this)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(20, 40)))
                    .into(backgroundTarget);
        }
    }


    /**
     * Glide passes the finished drawable here, and it becomes the header layout's background
     * instead of an image view's content.
     */
    SimpleTarget<Drawable> backgroundTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            mLinearLayoutBackground.setBackground(resource);
        }
    };

    /**
     * ButterKnife binds this method to clicks on the back view.
     */
    @OnClick({R.id.back})
    void back() {
        finish();
    }
}
