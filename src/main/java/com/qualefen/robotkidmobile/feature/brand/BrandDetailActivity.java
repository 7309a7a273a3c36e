/*
 * Hosts a MenuCategoryFragment for the brand id passed in the "brand_id" intent extra. It fills a
 * header with the title, description, album count and cover that the fragment reports back through
 * onPlay. The fragment is created and registered as the listener only when there is no saved
 * state, and it is added synchronously to the brand_detail container.
 */
package com.qualefen.robotkidmobile.feature.brand;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.qualefen.common.log.LogUtil;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.ui.fragment.MenuCategoryFragment;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 品牌详情
 */
public class BrandDetailActivity extends BaseActivity implements
        MenuCategoryFragment.PlayListener {

    /**
     * Filled in by BrandDetailActivity_ViewBinding from the views with the matching ids and
     * cleared again by its unbind.
     */
    @BindView(R.id.iv_cover)
    ImageView mImageViewCover;
    @BindView(R.id.tv_titleInfo)
    MediumTextView mTvTitle;
    @BindView(R.id.tv_info)
    MediumTextView mTvInfo;
    @BindView(R.id.total_count)
    FontIconView mTvCount;

    /**
     * Kept so that the activity can register itself as the fragment's PlayListener right after
     * creating it.
     */
    private MenuCategoryFragment categoryFragment;

    @Override
    protected String getScreenTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved state is non-null, so no second fragment is added to the same
        // container.
        if (savedInstanceState == null) {
            // Null if the extra is absent, and passed on to the fragment unchanged.
            String brandId = getIntent().getStringExtra("brand_id");
            showBrandList(brandId);
        }
    }

    private void showBrandList(String brandId) {
        categoryFragment = MenuCategoryFragment.newInstance(brandId, 0);
        categoryFragment.setPlayListener(this);
        // commitNow attaches the fragment before this call returns, so it is in place by the end
        // of onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.brand_detail, categoryFragment).commitNow();
        LogUtil.log("BrandDetailActivity", "开始品牌列表");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_detail;
    }

    @Override
    public void onPlay(String title, String info, String coverUrl, String count) {
        mTvTitle.setText(title);
        mTvInfo.setText(info);
        // For a count of "12" this shows "共12个专辑".
        mTvCount.setText("共" + count + "个专辑");
        // 4 dp converted to pixels and truncated by the cast, for example 8 px at a density of
        // 2.0.
        int radius = (int) DisplayUtils.dpToPx(this, 4.0F);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius, 0);
        // CenterCrop runs before the rounding, so the corners are cut on the already-cropped
        // cover.
        GlideHelper.with(this).load(coverUrl)
                .transform(new MultiTransformation(new CenterCrop(), transformation))
                .into(mImageViewCover);
    }
}
