/*
 * Fills the album detail tab with the description text and a brand block showing the brand name
 * and a rounded logo. When the content has no brand (a null cp or an empty cpid), the block is
 * hidden. Tapping the block opens the brand screen for the stored brand id, reports the action and
 * closes the host activity.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.VodListContract;
import com.qualefen.robotkidmobile.feature.brand.BrandDetailActivity;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AlbumDetailFragment extends BaseFragment
        implements View.OnClickListener, VodListContract.VodRequest {

    @BindView(R.id.tv_brand_name)
    MediumTextView mTvBrandName;
    @BindView(R.id.tv_brand_info)
    MediumTextView mTvBrandInfo;
    @BindView(R.id.img_brand_logo)
    ImageView mImgBrandLogo;
    @BindView(R.id.relative_brand)
    RelativeLayout mBrandLayout;
    /**
     * Set only by updateBrand. openBrandDetail reads it, so it is null if the block is tapped
     * before a brand has arrived.
     */
    private String brandId;

    public static AlbumDetailFragment newInstance() {
        return new AlbumDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The text is always set first, even when the brand block is then hidden. When there is a
     * brand, the first brand image, or "" if there is none, is passed on as the logo.
     */
    public void updateBrand(String info,
                            @NonNull Vod.ContentCp cp) {
        mTvBrandInfo.setText(info);
        if (cp == null || TextUtils.isEmpty(cp.getCpid())) {
            ViewUtils.hideView(mBrandLayout);
        } else {
            brandId = cp.getCpid();
            String[] images = cp.getImages();
            requestVods(cp.getTitle(),info,images == null || images.length == 0 ? "" : images[0], null);
        }
    }

    /**
     * The block's click listener is set only here, so a hidden block without a brand never gets
     * one.
     */
    @Override
    public void requestVods(String title, String desc, String image, String status) {
        mTvBrandName.setText(title);
        mBrandLayout.setOnClickListener(this);
        // The logo is centre-cropped and then given 4 dp rounded corners, the same as the album
        // cover.
        RoundedCornersTransformation cornersTransform = new RoundedCornersTransformation((int) DisplayUtils.dp2px(
                getContext(), 4), 0);
        GlideHelper.with(this)
                .load(image)
                .transform(new MultiTransformation<>(new CenterCrop(), cornersTransform))
                .into(mImgBrandLogo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_brand:
                openBrandDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The brand screen is started before the host activity is closed, and the report uses the page
     * name together with the brand id.
     */
    private void openBrandDetail() {
        Intent intent = new Intent(getContext(), BrandDetailActivity.class);
        intent.putExtra("brand_id", brandId);
        startActivity(intent);
        ReportHelper.reportAction(getPageName(), brandId);
        getActivity().finish();
    }
}
