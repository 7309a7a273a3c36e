/*
 * Shows one scene-word set's detail page, reusing the English detail layout. A scene id from the
 * intent is loaded through ScenesWordDetailPresenter. Its callback, showWordDetail, fills the
 * title and cover, hides the description, and joins every card's English text into the first row.
 * After Glide delivers the cover, the view's message queue runs a blur that copies it into the
 * background. The play row sends the scene to PlayVodPresenter and reports the action with the
 * scene id. Playback results and messages end in finishPage.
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
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.data.entity.ScenesWordDetailBean;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.ScenesWordDetailContract;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.presenter.ScenesWordDetailPresenter;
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
 * 情景单词详情页
 */
public class SceneDetailActivity extends BaseActivity implements ScenesWordDetailContract.ScenesWordDetailView,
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
    private String sceneId;
    private boolean selectLessonState;
    private ScenesWordDetailPresenter presenter;
    private PlayVodPresenter playController;

    /**
     * Set only by showWordDetail. Until then the play click is ignored.
     */
    private EnScenesWordBean scene;

    /**
     * Puts only sceneId. The select-lesson flag read in initData therefore stays at its default of
     * false for launches through here.
     */
    public static void start(Context context, String sceneId) {
        Intent intent = new Intent(context, SceneDetailActivity.class);
        intent.putExtra("sceneId", sceneId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initData, which may touch mLlPlayLayout.
        ButterKnife.bind(this);
        presenter = new ScenesWordDetailPresenter(this);
        playController = new PlayVodPresenter(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getStringExtra("sceneId");
            selectLessonState = intent.getBooleanExtra("isSelectLessonState", false);
        }

        // Covers both null and "", finishing without requesting a load.
        if (TextUtils.isEmpty(sceneId)) {
            finish();
        } else {
            if (selectLessonState) {
                mLlPlayLayout.setVisibility(View.GONE);
            }
            presenter.loadWordDetail(sceneId);
        }
    }

    private void loadCover(String url) {
        // Corner radius is 4dp in whole pixels, with zero margin. For example, 4dp at density 2
        // gives 8.
        RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation((int) DisplayUtils.dp2px(this, 4.0F), 0);

        // An empty or null URL uses the bundled pic_english drawable. The listener still fires, so
        // the blur runs either way.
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
        // The listener fires before Glide sets the drawable. Posting lets the capture see the
        // loaded cover rather than the previous content.
        mBackgroundImage.post(this::applyBlur);
    }


    private void applyBlur() {
        // Blurs a snapshot of the cover at radius 40, asynchronously, into the background image.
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
            // False keeps Glide's normal failure handling. No blur is applied.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            onCoverReady();
            // False lets Glide place the drawable into mCoverImage.
            return false;
        }
    };

    @Override
    protected String getPageName() {
        // For example, sceneId "7" gives "page_7".
        return "page_" + sceneId;
    }

    @Override
    protected int getLayoutId() {
        // Shares the English detail layout, so both activities bind the same view ids.
        return R.layout.activity_english_detail;
    }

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
    public void showWordDetail(ScenesWordDetailBean wrapper) {
        if (wrapper == null) {
            return;
        }
        scene = wrapper.getEnScenesWordBean();
        if (scene != null) {
            // Unlike the book page, there is no lock check. Visibility depends only on the
            // select-lesson flag.
            mLlPlayLayout.setVisibility(selectLessonState ? View.GONE : View.VISIBLE);
            List<String> covers = scene.getCover_images();
            mTvTitle.setText(scene.getTitle_cn());
            // The shared layout's description view is hidden for scenes.
            mTvDec.setVisibility(View.GONE);
            // Only the first cover is loaded. With none, the cover and background are left as they
            // were.
            if (covers != null && !covers.isEmpty()) {
                loadCover(covers.get(0));
            }
        }
        // Every card's text is followed by " | ", trailing one included. For example, cards
        // "apple" and "cat" give "apple | cat | ". A null card list leaves the row as the label
        // with empty text.
        StringBuffer wordsBuffer = new StringBuffer();
        List<ScenesWordDetailBean.EnCardWrapper> enCardWrapperList = wrapper.getEnCardWrapperList();
        if (enCardWrapperList != null) {
            for (ScenesWordDetailBean.EnCardWrapper enCardWrapper : enCardWrapperList) {
                wordsBuffer.append(enCardWrapper.getEnCard().getTextEn());
                wordsBuffer.append(" | ");
            }
        }
        // A fixed label. Row two of the shared layout is never filled here.
        mTvTitleOne.setText("本书词汇");
        mTvSubInfoOne.setText(wordsBuffer.toString());
    }

    @OnClick({R.id.back, R.id.ll_play_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_play_layout:
                // playWords takes a list, so the scene is wrapped in one. The report also carries
                // the scene's own id as an extra.
                if (scene != null) {
                    ArrayList<EnScenesWordBean> scenes = new ArrayList<>();
                    scenes.add(scene);
                    playController.playWords(scenes);
                    ReportHelper.reportActionExtra(getPageName(), getString(R.string.broadcast),
                            scene.getEnscene_id());
                }
                break;
        }
    }

}
