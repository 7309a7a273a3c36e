/*
 * Shows one on-demand content's detail page. The content id comes from a "cid" query parameter on
 * the intent's data URI, or otherwise from an intent extra. A DetailPresenterImpl fetches the
 * content and hands it back through showContentDetail, which fills the title, description and
 * rounded cover. Once the cover has loaded, it is captured, blurred and drawn into the page
 * background. The play button passes the loaded content to PlayVodPresenter, and its callbacks end
 * the progress and show a toast.
 */
package com.qualefen.robotkidmobile.feature.content.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.blurry.Blurry;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 点播详情
 */
public class VodDetailActivity extends BaseActivity implements ContentContract.PlaybackListener, DetailContract.DetailView {

    @BindView(R.id.tv_title)
    TextView mTitleText;

    @BindView(R.id.iv_cover)
    ImageView mCoverImage;

    @BindView(R.id.tv_desc)
    TextView mDescText;

    @BindView(R.id.vod_detail_root_bg)
    ImageView mVodDetailRootBg;

    private Vod.Content content;
    private PlayVodPresenter playPresenter;
    private DetailContract.DetailPresenter detailPresenter;

    /**
     * Puts the content id under the "cid" extra, the key initFromIntent reads when the intent has
     * no data URI.
     */
    public static void start(Context context, String cid) {
        Intent starter = new Intent(context, VodDetailActivity.class);
        starter.putExtra("cid", cid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the presenter is created and its request started, so the
        // callbacks that write to mTitleText and the other fields find them set.
        ButterKnife.bind(this);

        initFromIntent();

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        String cid = null;
        if (intent != null) {
            // A data URI takes priority: when one is present, only its cid query parameter is read
            // and the extra is ignored; a URI ending in "?cid=42" gives "42".
            Uri uri = intent.getData();
            if (uri != null) {
                cid = uri.getQueryParameter("cid");
            } else {
                cid = intent.getStringExtra("cid");
            }
        }
        // A null intent or a missing or empty id closes the page without creating any presenter,
        // so detailPresenter stays null, which onDestroy checks for.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }
        // 初始化播放Presenter
        playPresenter = new PlayVodPresenter(this);
        detailPresenter = new DetailPresenterImpl(this);
        // 拉取详情信息
        detailPresenter.loadDetail(cid);

    }

    @Override
    public void onPlaybackFinished() {
        finishPage();
        ToastUtil.showToast(getString(R.string.play_vod_success));
    }

    @Override
    public void showMessage(String message) {
        finishPage();
        ToastUtil.showToast(message);
    }

    @OnClick(R.id.btn_play)
    void play() {
        // This progress is ended by onPlaybackFinished or showMessage, both of which call
        // finishPage.
        showProgress();
        playPresenter.playVod(content);
    }

    @OnClick(R.id.tv_back)
    void back() {
        onBackPressed();
    }

    //==============================================================================================
    //
    // 内容信息
    //
    //==============================================================================================

    @Override
    public void showContentDetail(@NonNull Vod.Content content) {
        // Kept for play, which passes this same content to PlayVodPresenter.
        this.content = content;

        // Radius of 4 dp with zero margin. CenterCrop comes first in the MultiTransformation, so
        // the corners are rounded on the cropped image.
        RoundedCornersTransformation coverTransformation = new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0);

        GlideHelper.with(this)
                .load(content.getImages()[0])
                .transform(new MultiTransformation(new CenterCrop(), coverTransformation))
                .listener(coverListener)
                .into(mCoverImage);

        String title = content.getTitle();
        // An empty title leaves whatever text the title view already has.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
        }

        String desc = content.getDesc();
        if (TextUtils.isEmpty(desc)) {
            mDescText.setText("简介：暂无简介");
        } else {
            // A description of "abc" becomes "简介：abc"; an empty one shows the fixed no-description
            // text above.
            mDescText.setText(String.format("简介：%s", desc));
        }
    }

    /**
     * A raw RequestListener whose untyped onResourceReady casts to the Drawable types. Both
     * callbacks return false, so Glide still delivers the resource or the failure to the target
     * itself.
     */
    private RequestListener<Drawable> coverListener =
            new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return handleResourceReady((Drawable) resource, model, (Target<Drawable>) target, dataSource, isFirstResource);
                }

                public boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    scheduleBlurBackground();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            };

    private void scheduleBlurBackground() {
        // The listener runs before Glide sets the drawable on mCoverImage, so the capture is
        // posted to run after the cover is in place.
        mVodDetailRootBg.post(this::applyBlurBackground);
    }

    private void applyBlurBackground() {
        // Captures the cover view's current pixels, blurs them at radius 40 off the main thread,
        // and sets the result on the background image.
        Blurry.with(this)
                .radius(40)
                .async().capture(mCoverImage)
                .into(mVodDetailRootBg);
    }

    @Override
    protected void onDestroy() {
        // A detail answer that arrives after this no longer reaches the closed page.
        if (detailPresenter != null) {
            detailPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    public void onRequestStarted() {

    }
}
