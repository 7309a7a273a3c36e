/*
 * Card view for one VOD content item. It shows the title, cover and episode count, a tag for items
 * whose free flag is "0", and a play button that is swapped for a spinning loading indicator while
 * loading. setContent or bindContent stores the content in a field that the card click, the play
 * click and getExtendObject all read. A card click opens the album detail for album content, using
 * menuId, and reports the content id. Child views are bound by ButterKnife from the inflated
 * layout.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.content.album.AlbumDetailActivity;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.bumptech.glide.load.MultiTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class VodItemView extends ConstraintLayout implements LoadingItem {
    @BindView(R.id.iv_cover) ImageView mCover;
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.tv_play) View mPlayView;
    @BindView(R.id.tv_tag1) TextView mTag1;
    @BindView(R.id.tv_tag2) TextView mTag2;
    @BindView(R.id.iv_loading) ImageView mLoadingView;
    @BindView(R.id.tv_episode_count) TextView mEpisodeCountText;
    @BindView(R.id.tv_classics) TextView mTvClassics;
    @BindView(R.id.iv_cover_layout) FrameLayout mIvCoverLayout;
    /**
     * Most recently bound content; null until bindContent runs.
     */
    private Vod.Content content;
    private RotateAnimation loadingAnimation;
    /**
     * Passed to the album detail screen, so set it before the card can be clicked.
     */
    private String menuId;

    public VodItemView(Context context) {
        this(context, null);
    }

    public VodItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vod_item, this, true);
        ButterKnife.bind(this);
        // Turns a full circle around the view's own center, 400 ms per turn at constant speed, and
        // repeats until clearAnimation is called.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(400);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only albums open the detail screen; the click report below runs for every click.
                if (content != null && content.isAlbum()) {
                    AlbumDetailActivity.launch(getContext(), menuId, content.getCid(), false);
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", content.getCid());
                    ReportHelper.reportActionExtra(getContext().getString(R.string.page_content), getContext().getString(R.string.content), object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void addClickBackground() {
        // Adds a new overlay view on top of the cover on each call.
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.app_content_click_background);
        mIvCoverLayout.addView(view);
    }

    public void setCoverSize(int width, int height) {
        // Width and height are in pixels and replace the existing layout size.
        ViewGroup.LayoutParams params = mCover.getLayoutParams();
        params.width = width;
        params.height = height;
        mCover.setLayoutParams(params);
    }

    public void setContent(@NonNull Vod.Content content) {
        bindContent(content, false);
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void bindContent(@NonNull Vod.Content content, boolean aspectRatio16t9) {
        this.content = content;
        mTitle.setText(content.getTitle());

        // Played content gets a gray title and other content the main text color.
        int colorID = content.played() ? R.color.global_gray_color : R.color.color_main_text;
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorID));

        mTitle.setBackground(null);
        // The play button is made visible first and is hidden again below for albums, so a view
        // bound earlier to another item starts from a known state.
        mPlayView.setVisibility(VISIBLE);

        String coverUrl = null;
        String[] images = content.getImages();
        // Only the first image is used; a null or empty array leaves coverUrl null, which
        // loadCover turns into a bundled picture.
        if (images != null && images.length != 0) {
            coverUrl = images[0];
        }
        loadCover(coverUrl);
        mEpisodeCountText.setVisibility(content.isAlbum() ? VISIBLE : GONE);
        if (content.isAlbum()) {
            mPlayView.setVisibility(GONE);
            mLoadingView.setVisibility(GONE);
            // itemCount is inserted with %s, so its string form is what appears.
            mEpisodeCountText.setText(String.format("\u5171%s\u96c6", content.itemCount));
        }
        if (TextUtils.equals(content.getIsFree(), "0")) {
            mTvClassics.setVisibility(VISIBLE);
        } else {
            mTvClassics.setVisibility(GONE);
        }
    }

    private void loadCover(String coverUrl) {
        // Corners are rounded by 4 dp converted to pixels with a margin of 0, applied after a
        // center crop.
        jp.wasabeef.glide.transformations.RoundedCornersTransformation vodCover =
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation((int) DisplayUtils.dp2px(getContext(), 4f), 0);
        // An empty or null URL loads a bundled picture with no placeholder.
        if (TextUtils.isEmpty(coverUrl)) {
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), vodCover))
                    .into(mCover);
        } else {
            GlideHelper.with(this)
                    .load(coverUrl)
                    .placeholder(R.drawable.placeholder_content_pic)
                    .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), vodCover))
                    .into(mCover);
        }
    }

    @Override
    public void resetTitleColor() {
        // Uses the same gray that bindContent gives to played content.
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.global_gray_color));
    }

    /**
     * Returns the bound content as an Object, or null before any binding.
     */
    public Object getExtendObject() {
        return content;
    }

    @Override
    public void setLoading(boolean loading) {
        // Exactly one of the play view and the loading view is visible.
        mPlayView.setVisibility(loading ? GONE : VISIBLE);
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            mLoadingView.startAnimation(loadingAnimation);
        } else {
            mLoadingView.clearAnimation();
        }
    }

    /**
     * Replaces any earlier play listener on the play view; clicks made before content is bound are
     * ignored.
     */
    public void setOnPlayClickListener(final OnPlayClickListener listener) {
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (content != null) {
                        listener.onPlayClick(VodItemView.this, content);
                    }
                }
            }
        });
    }

    public interface OnPlayClickListener {
        void onPlayClick(VodItemView view, Vod.Content content);
    }
}
