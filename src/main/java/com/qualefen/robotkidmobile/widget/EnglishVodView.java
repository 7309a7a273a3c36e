/*
 * A card that shows a cover, a title and a status for either a book or a scene-word entry, with a
 * play button and a loading spinner. initView inflates and binds the layout, builds the spinner
 * animation and makes a click on the whole card call onPlayClick. Each setContent overload fills
 * the card for one entry type and stores that entry. The matching listener setter then gives the
 * play button a click handler that passes the card itself as a LoadingItem, whose setLoading swaps
 * the play button for the spinner.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.DisplayUtils;

import java.util.List;

public class EnglishVodView extends FrameLayout implements LoadingItem {

    @BindView(R.id.iv_cover)
    ImageView mCover;
    @BindView(R.id.view_lock_mask)
    View mViewLockMask;
    @BindView(R.id.view_lock_image)
    View mViewLockImage;
    @BindView(R.id.tv_play)
    View mPlayView;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.iv_cover_layout)
    FrameLayout mIvCoverLayout;
    @BindView(R.id.tv_tag1)
    TextView mTag1;
    @BindView(R.id.tv_tag2)
    TextView mTag2;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_classics)
    TextView mTvClassics;
    @BindView(R.id.tv_episode_count)
    TextView mEpisodeCountText;
    @BindView(R.id.star_bar_book)
    StarBar mStarBarBook;

    private RotateAnimation loadingAnimation;
    private BookBean book;

    private EnScenesWordBean scenesWord;

    private PlayListener playListener;
    private ScenesPlayListener scenesPlayListener;

    public EnglishVodView(@NonNull Context context) {
        super(context);
        initView();
    }

    public EnglishVodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EnglishVodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_english_vod_item, this, true);
        ButterKnife.bind(this, view);

        // Pivots of 0.5 relative to the view rotate the spinner about its centre, one full turn
        // every 400 ms; a repeat count of -1 is Animation.INFINITE, so it spins until
        // clearAnimation.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(400);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(-1);

        setOnClickListener(this::onPlayClick);
    }

    /**
     * A click on the whole card calls the one-argument callbacks. The book listener is called even
     * when book is null, while the scene listener needs a scene word to be set.
     */
    private void onPlayClick(View view) {
        if (playListener != null) {
            playListener.onPlay(book);
        }
        if (scenesPlayListener != null && scenesWord != null) {
            scenesPlayListener.onScenesPlay(scenesWord);
        }
    }

    /**
     * Each call adds one more overlay view; it is drawn above the cover because it is added last.
     */
    public void addCoverOverlay() {
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.app_content_click_background);
        mIvCoverLayout.addView(view);
    }

    public void setContent(@NonNull BookBean book) {
        this.book = book;

        boolean isLock = book.isLock();

        // A locked book shows the mask and the lock image, hides the play button and draws the
        // title in gray.
        mViewLockMask.setVisibility(isLock ? View.VISIBLE : View.GONE);
        mViewLockImage.setVisibility(isLock ? View.VISIBLE : View.GONE);

        mTitle.setText(book.getTitle());
        mTitle.setTextColor(ContextCompat.getColor(getContext(), isLock ? R.color.global_gray_color : R.color.color_main_text));
        mTitle.setBackground(null);

        mPlayView.setVisibility(isLock ? View.GONE : View.VISIBLE);

        List<String> coverImages = book.getCoverImages();
        // Only the first cover URL is used; a null or empty list passes null, which selects the
        // built-in picture.
        loadCover(coverImages == null || coverImages.size() == 0 ? null : coverImages.get(0));
        mEpisodeCountText.setVisibility(View.GONE);
        mTvClassics.setVisibility(View.GONE);
        // Ratings show only on unlocked books: "2" shows the star bar with 2 marks, while "5" or
        // "-1" hides it.
        if (!isLock) {
            String userRate = book.getUserRate();
            if (!TextUtils.isEmpty(userRate)) {
                // Integer.valueOf throws NumberFormatException for text that is not an integer,
                // such as "2.5".
                Integer rate = Integer.valueOf(userRate);
                if (rate >= 0 && rate <= 3) {
                    mStarBarBook.setVisibility(View.VISIBLE);
                    mStarBarBook.setStarMark(rate);
                    return;
                }
            }

        }
        // Reached when the book is locked, has no rating, or has a rating outside 0 to 3.
        mStarBarBook.setVisibility(View.GONE);
    }

    /**
     * Scene entries are never locked or rated, so the mask, lock image and star bar are always
     * hidden and the play button is always shown.
     */
    public void setContent(@NonNull EnScenesWordBean scenesWord) {
        this.scenesWord = scenesWord;

        mViewLockMask.setVisibility(View.GONE);
        mViewLockImage.setVisibility(View.GONE);

        mTitle.setText(scenesWord.getTitle_cn());
        mTitle.setBackground(null);

        mPlayView.setVisibility(View.VISIBLE);

        List<String> coverImages = scenesWord.getCover_images();
        loadCover(coverImages == null || coverImages.size() == 0 ? null : coverImages.get(0));
        mEpisodeCountText.setVisibility(View.GONE);
        mTvClassics.setVisibility(View.GONE);
        mStarBarBook.setVisibility(View.GONE);
    }

    public void setTitleVisible(int visibility) {
        mTitle.setVisibility(visibility);
    }

    public void setCoverSize(int width, int height) {
        // Width and height are written in pixels into the cover layout's existing params.
        ViewGroup.LayoutParams params = mIvCoverLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvCoverLayout.setLayoutParams(params);
    }

    private void loadCover(String coverUrl) {
        // The corner radius is 4 dp converted to pixels, with no margin; center crop runs first so
        // the rounding applies to the cropped image.
        jp.wasabeef.glide.transformations.RoundedCornersTransformation transformation =
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation((int) DisplayUtils.dp2px(getContext(), 4), 0);
        // With no URL the bundled picture loads without a placeholder; otherwise the placeholder
        // shows until the URL loads.
        if (TextUtils.isEmpty(coverUrl)) {
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), transformation))
                    .into(mCover);
        } else {
            GlideHelper.with(this).load(coverUrl).placeholder(R.drawable.placeholder_content_pic)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), transformation))
                    .into(mCover);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The play button and the spinner are never visible together.
        mPlayView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            mLoadingView.startAnimation(loadingAnimation);
        } else {
            mLoadingView.clearAnimation();
        }
    }

    @Override
    public void resetTitleColor() {

    }

    /**
     * Returns only the book; it is null unless setContent was called with a book.
     */
    public Object getExtendObject() {
        return book;
    }

    public void setOnPlayClickListener(PlayListener listener) {
        this.playListener = listener;
        // Both listener setters replace the play button's single click handler, so the one called
        // last decides what the button does; the whole-card click still calls both listeners.
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListener != null && book != null) {
                    playListener.onPlay(EnglishVodView.this, book);
                }
            }
        });
    }

    public void setOnScenesPlayClickListener(ScenesPlayListener listener) {
        this.scenesPlayListener = listener;
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scenesPlayListener != null && scenesWord != null) {
                    scenesPlayListener.onScenesPlay(EnglishVodView.this, scenesWord);
                }
            }
        });
    }

    public interface PlayListener {
        void onPlay(BookBean book);

        void onPlay(LoadingItem item, BookBean book);
    }

    public interface ScenesPlayListener {
        void onScenesPlay(EnScenesWordBean book);

        void onScenesPlay(LoadingItem item, EnScenesWordBean book);
    }

}
