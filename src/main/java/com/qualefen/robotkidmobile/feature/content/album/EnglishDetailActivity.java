/*
 * Shows one book's detail page. The book id and a select-lesson flag come from the launching
 * intent, and BookDetailPresenter is asked to load that id. Its callback, showBookDetail, fills
 * the title, description, cover and up to two album rows. Once Glide delivers the cover, the
 * view's message queue runs a blur that copies it into the background. The play row sends the
 * loaded book to PlayVodPresenter and reports the action. Playback results and messages both end
 * in finishPage.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.BookAlbumDetailBean;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.BookDetailBean;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.BookDetailContract;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.presenter.BookDetailPresenter;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 书籍详情页
 */
public class EnglishDetailActivity extends BaseActivity implements BookDetailContract.BookDetailPresenter,
        ContentContract.PlaybackListener {

    @BindView(R.id.iv_background)
    ImageView mBackgroundImage;

    @BindView(R.id.tv_title)
    MediumTextView mTvTitle;

    @BindView(R.id.title_bar)
    FrameLayout mTitleBar;

    @BindView(R.id.iv_cover)
    ImageView mCoverImage;

    @BindView(R.id.fl_cover)
    FrameLayout mFlCover;

    @BindView(R.id.tv_dec)
    MediumTextView mTvDec;

    @BindView(R.id.tv_title_one)
    MediumTextView mTvTitleOne;

    @BindView(R.id.tv_sub_info_one)
    MediumTextView mTvSubInfoOne;

    @BindView(R.id.tv_title_two)
    MediumTextView mTvTitleTwo;

    @BindView(R.id.tv_sub_info_two)
    MediumTextView mTvSubInfoTwo;

    @BindView(R.id.ll_play_layout)
    LinearLayout mLlPlayLayout;

    /**
     * Null when the intent lacks the extra, which makes initData finish the page.
     */
    private String bookId;
    private boolean selectLessonState;
    private BookDetailPresenter presenter;
    private PlayVodPresenter playController;
    /**
     * Set only by showBookDetail. Until then it is null and the play click does nothing.
     */
    private BookBean book;

    /**
     * The extra keys here must match the ones initData reads, or the page finishes at once.
     */
    public static void start(Context context, String bookId, boolean isSelectLessonState) {
        Intent intent = new Intent(context, EnglishDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("isSelectLessonState", isSelectLessonState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which may call setVisibility on mLlPlayLayout.
        ButterKnife.bind(this);
        presenter = new BookDetailPresenter(this);
        playController = new PlayVodPresenter(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bookId");
            selectLessonState = intent.getBooleanExtra("isSelectLessonState", false);
        }

        // TextUtils.isEmpty treats both null and "" as missing. In that case no load is requested.
        if (TextUtils.isEmpty(bookId)) {
            finish();
        } else {
            // Hides the play row before the detail arrives. showBookDetail sets its visibility
            // again from the same flag.
            if (selectLessonState) {
                mLlPlayLayout.setVisibility(View.GONE);
            }
            presenter.loadBookDetail(bookId);
        }
    }

    private void loadCover(String url) {
        // Corner radius is 4dp converted to whole pixels, with no margin. For example, on a screen
        // where 4dp is 8px the radius is 8.
        RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation((int) DisplayUtils.dp2px(this, 4.0F), 0);

        // An empty or null URL falls back to the bundled pic_english drawable. The listener still
        // fires, so the blur runs either way.
        if (TextUtils.isEmpty(url)) {
            GlideHelper.with(this)
                    .load(R.drawable.pic_english)
                    .transform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                    .listener(coverListener)
                    .into(mCoverImage);
        } else {
            GlideHelper.with(this)
                    .load(url)
                    .transform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                    .listener(coverListener)
                    .into(mCoverImage);
        }
    }

    private void onCoverReady() {
        // Glide calls the listener before the drawable is placed in the view. Posting defers the
        // capture until after that, so Blurry copies the loaded cover rather than what the view
        // held before.
        mBackgroundImage.post(this::applyBlur);
    }


    private void applyBlur() {
        // Blurs a snapshot of the cover view at radius 40, off the main thread, and writes the
        // result into the background image.
        Blurry.with(this)
                .radius(40)
                .async()
                .capture(mCoverImage)
                .into(mBackgroundImage);
    }

    private RequestListener<Drawable> coverListener = new RequestListener<Drawable>() {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target,
                                    boolean isFirstResource) {
            // Returning false lets Glide handle the failure as usual. No blur is applied, so the
            // background keeps what it had.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            onCoverReady();
            // False lets Glide go on to set the drawable into mCoverImage. True would leave the
            // cover blank.
            return false;
        }
    };

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
        // Both this and showMessage end through hideLoading, which calls finishPage.
        hideLoading();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
        hideLoading();
    }

    @Override
    public void onRequestStarted() {
        // Pairs with hideLoading, which is reached from onPlaybackFinished or showMessage.
        showProgress();
    }

    private void hideLoading() {
        finishPage();
    }

    @Override
    public void showBookDetail(BookDetailBean wrapper) {
        // A null book skips the header and play row, but the album rows below are still filled.
        book = wrapper.getBook();
        if (book != null) {
            boolean isLock = book.isLock();
            // Hidden when either flag is set. For example, selectLessonState false and isLock true
            // gives GONE, and both false gives VISIBLE.
            mLlPlayLayout.setVisibility((selectLessonState || isLock) ? View.GONE : View.VISIBLE);
            String title = book.getTitle();
            String desc = book.getDesc();
            List<String> coverImages = book.getCoverImages();
            mTvTitle.setText(title);
            mTvDec.setText(desc);
            // Only the first cover image is used. With no covers, loadCover is not called, so
            // neither the fallback drawable nor the blur appears.
            if (coverImages != null && coverImages.size() > 0) {
                loadCover(coverImages.get(0));
            }
        }


        List<BookAlbumDetailBean> bookAlbumDetailBeans = wrapper.getBookAlbumDetailBeans();
        if (bookAlbumDetailBeans != null && bookAlbumDetailBeans.size() > 0) {
            // Fills at most two rows. With five entries, indexes 0 and 1 are shown and index 2
            // returns from the method. With one entry, row two keeps whatever text it had.
            for (int i = 0; i < bookAlbumDetailBeans.size(); i++) {
                BookAlbumDetailBean bookAlbumDetailBean = bookAlbumDetailBeans.get(i);
                String content = bookAlbumDetailBean.getContent();
                String title = bookAlbumDetailBean.getTitle();
                if (i == 0) {
                    mTvTitleOne.setText(title);
                    mTvSubInfoOne.setText(content);
                } else if (i == 1) {
                    mTvTitleTwo.setText(title);
                    mTvSubInfoTwo.setText(content);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        // Used as the report page name. For example, bookId "42" gives "page_42".
        return "page_" + bookId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_detail;
    }

    @OnClick({R.id.back, R.id.ll_play_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_play_layout:
                // playBooks takes a list, so the single loaded book is wrapped in one. The action
                // is reported right after the play request is handed off.
                if (book != null) {
                    ArrayList<BookBean> books = new ArrayList<>();
                    books.add(book);
                    playController.playBooks(books);
                    ReportHelper.reportAction(getPageName(), getString(R.string.broadcast));
                }
                break;
        }
    }
}
