/*
 * Shows one album's detail page. The album id comes from a link's cid query parameter or from
 * intent extras, and an empty id closes the screen at once. The presenter answers through two
 * callbacks: the detail callback fills the title, description, episode count, cover and price
 * views, and the sub-content callback builds or extends the episode list. Both callbacks push the
 * album's pay state into the list adapter, since either may arrive first. Picking an episode marks
 * it pending and asks the play helper to play it; the playback-finished and message callbacks
 * clear that mark. Order-change events from the event bus drop the adapter and reload everything.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.Vod.Content;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.calendar.add.AddCalendarActivity;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.event.OrderChangedEvent;
import com.qualefen.robotkidmobile.manager.BuyManager;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAlbumActivity extends BaseActivity
        implements ContentContract.PlaybackListener, AlbumContract.AlbumDetailView {

    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.iv_cover)
    ImageView mCoverImage;
    @BindView(R.id.tv_episode)
    TextView mEpisodeText;
    @BindView(R.id.iv_background)
    ImageView mBackgroundImage;
    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;
    @BindView(R.id.tv_details_text)
    TextView mTvDetailsText;
    @BindView(R.id.abl_details_layout)
    AppBarLayout mDetailsBarLayout;

    @BindView(R.id.mtv_add_lesson)
    FontIconView mMtvAddLesson;

    @BindView(R.id.btn_buy)
    Button mBtnBuy;

    @BindView(R.id.tv_cost)
    TextView mTvCost;
    /**
     * Plays episodes and answers through the PlaybackListener callbacks of this activity.
     */
    private PlayVodPresenter detailHelper;
    /**
     * Created by the first showSubContents call; orderResult sets it to null so the next
     * showSubContents rebuilds the list instead of appending to it.
     */
    private Adapter adapter;
    private AlbumContract.AlbumPresenter presenter;

    /**
     * Last album detail from the presenter; it is null until showContentDetail runs, and the buy
     * and add-lesson clicks do nothing while it is null.
     */
    private Content albumContent;

    /**
     * Read once in initData; it also forms the page name "page_" plus the id that is used for
     * reporting.
     */
    private String cid = null;
    /**
     * 是否来自于选课，如果是，在进入详情页时出现添加日程按钮
     */
    private boolean fromSelectLesson;
    /**
     * 当前课程的父级id
     */
    private String parentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_album;
    }

    @Override
    protected String getPageName() {
        return "page_" + cid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A translucent status bar lets the layout draw underneath it, so the title bar is padded
        // down by the status bar height to keep it visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mTitleBar.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        initData();
    }

    /**
     * A link's data URI wins: when present, only its cid is read, and the select-lesson flag and
     * parent id keep false and null. The add-schedule action therefore never opens for screens
     * started from a link.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                cid = uri.getQueryParameter("cid");
            } else {
                cid = intent.getStringExtra("extra_cid");
                fromSelectLesson = intent.getBooleanExtra("isSelectLesson", false);
                parentId = intent.getStringExtra("parentId");
            }
        }
        // Without an id nothing can be loaded, so the screen finishes before the listeners and
        // presenter are created; the null check in onDestroy covers this path.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }
        mRecyclerView.setOnRetryListener(this::onRetry);
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        detailHelper = new PlayVodPresenter(this);
        presenter = new AlbumDetailPresenter(this, cid);
        // Results arrive through the AlbumDetailView callbacks; onRetry and orderResult call
        // execute again.
        presenter.execute();
    }

    private void onRetry() {
        presenter.execute();
    }

    private void onLoadMore() {
        presenter.loadSubContents();
    }

    /**
     * Both methods return false so Glide still sets the drawable on the view itself; blur is only
     * scheduled on success, so a failed cover leaves the background unchanged.
     */
    private RequestListener<Drawable> coverLoadListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
            scheduleBlur();
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                boolean isFirstResource) {
            return false;
        }
    };

    private void loadCover(String url) {
        // A 4dp corner radius, converted to pixels, with zero margin; CenterCrop runs before the
        // rounding, so the corners are rounded on the cropped image.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation((int) DisplayUtils.dpToPx(this, 4.0F), 0);
        if (TextUtils.isEmpty(url)) {
            GlideHelper.with(this)
                    .load(Integer.valueOf(R.drawable.pic_english))
                    .transform(new MultiTransformation<>(new CenterCrop(), transformation))
                    .listener(coverLoadListener)
                    .into(mCoverImage);
        } else {
            GlideHelper.with(this)
                    .load(url)
                    .transform(new MultiTransformation<>(new CenterCrop(), transformation))
                    .listener(coverLoadListener)
                    .into(mCoverImage);
        }
    }

    private void scheduleBlur() {
        // Posting runs the capture after onResourceReady has returned and Glide has put the
        // drawable on the cover view.
        mBackgroundImage.post(this::applyBlur);
    }

    // 用封面图生成模糊背景
    private void applyBlur() {
        // Captures what the cover view currently draws, blurs it with radius 40 off the main
        // thread, and sets the result on the background view.
        jp.wasabeef.blurry.Blurry.with(this).radius(40).async().capture(mCoverImage).into(mBackgroundImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Balances the register in onCreate, which also runs when initData finishes early.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    public void showContentDetail(@NonNull Content content) {
        albumContent = content;
        // The list may not exist yet; showSubContents applies the same state when it creates the
        // list.
        if (adapter != null) {
            adapter.updateStatus(albumContent.getIsPay(), albumContent.getPayType(), albumContent.getIsFree());
        }
        String desc = content.getDesc();
        if (TextUtils.isEmpty(desc)) {
            mDetailsBarLayout.setVisibility(View.GONE);
            mTvDetailsText.setText("简介：暂无简介");
        } else {
            mDetailsBarLayout.setVisibility(View.VISIBLE);
            mTvDetailsText.setText(String.format("简介：%s", desc));
        }
        mTitleText.setText(content.getTitle());
        // For example, an itemCount of 12 gives "共12集".
        mEpisodeText.setText(String.format("共%s集", content.itemCount));
        String[] images = content.getImages();
        String coverUrl = null;
        if (images != null && images.length != 0) {
            coverUrl = images[0];
        }
        loadCover(coverUrl);
        // The buy button shows only when the album is not free ("0"), not paid ("0"), and has pay
        // type "2". Pay type "2" is priced as one sum, while type "1" is shown per episode below.
        if (TextUtils.equals(content.getIsFree(), "0") && TextUtils.equals(content.getIsPay(), "0") && TextUtils
                .equals(content.getPayType(), "2")) {
            mBtnBuy.setVisibility(View.VISIBLE);
        } else {
            mBtnBuy.setVisibility(View.GONE);
        }
        //如果专辑来自于选课
        if (fromSelectLesson) {
            //选课专辑
            handleSelectLesson(content);
        } else {
            //非选课专辑 就按照正常流程走
            handleNotSelectLesson(content);

        }
    }

    /**
     * Branches are tried in order. A non-free album that is paid shows the add-schedule button.
     * Otherwise pay type "2" shows a price and hides that button. Every other case keeps the
     * button and hides the price.
     */
    private void handleSelectLesson(Content content) {
        Log.d("DetailAlbumActivity", "handleSelectLesson " + new Gson().toJson(content));
        if (TextUtils.equals(content.getIsFree(), "0") && TextUtils.equals(content.getIsPay(), "1")) {
            //展示添加日程按钮
            mTvCost.setVisibility(View.GONE);
            mMtvAddLesson.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(content.getPayType(), "2")) {
            mTvCost.setVisibility(View.VISIBLE);
            mMtvAddLesson.setVisibility(View.GONE);
            // The fee is divided by 100, so "1990" shows as "￥19.9"; Float.parseFloat throws on a
            // null or non-numeric fee.
            mTvCost.setText("￥" + Float.parseFloat(content.getFee()) / 100.0F);
        } else if (TextUtils.equals(content.getPayType(), "1")) {
            Log.d("DetailAlbumActivity", "handleSelectLesson 不应该有单集购买的选课");
            mTvCost.setVisibility(View.GONE);
            mMtvAddLesson.setVisibility(View.VISIBLE);
        } else {
            //其他情况，都按照免费处理
            Log.d("DetailAlbumActivity", "handleSelectLesson 其他情况");
            mTvCost.setVisibility(View.GONE);
            mMtvAddLesson.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The add-schedule button is always hidden here; a price shows only for non-free albums with
     * pay type "2" or "1".
     */
    private void handleNotSelectLesson(Content content) {
        mMtvAddLesson.setVisibility(View.GONE);
        Log.d("DetailAlbumActivity", "handleNotSelectLesson " + new Gson().toJson(content));
        if (TextUtils.equals(content.getIsFree(), "0")) {
            mTvCost.setVisibility(View.VISIBLE);
            if (TextUtils.equals(content.getPayType(), "2")) {
                mTvCost.setText("￥" + Float.parseFloat(content.getFee()) / 100.0F);
            } else if (TextUtils.equals(content.getPayType(), "1")) {
                // For example, a fee of "150" shows "￥1.5/每集".
                mTvCost.setText("￥" + Float.parseFloat(content.getFee()) / 100.0F + "/每集");
            } else {
                Log.d("DetailAlbumActivity", "onGetContentDetail: PayType is wrong");
                mTvCost.setVisibility(View.GONE);
            }

        } else {
            mTvCost.setVisibility(View.GONE);
        }
    }

    /**
     * 购买专辑
     */
    @OnClick(R.id.btn_buy)
    public void onBuyClick() {
        if (albumContent != null) {
            BuyManager.getInstance().buy(albumContent);
        } else {
            Log.d(getClass().getSimpleName(), "onBuyClick: content is null");
        }
    }

    @Override
    public void showSubContents(@NonNull List<Content> contents) {
        mRecyclerView.setViewState(0);
        if (adapter == null) {
            adapter = new Adapter(contents, false);
            adapter.setLoadMoreClickListener(adapterListener);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.addContents(contents);
            mRecyclerView.finishLoadMore();
        }
        // Reapplies the pay state because the detail may have arrived before this page.
        if (albumContent != null) {
            adapter.updateStatus(albumContent.getIsPay(), albumContent.getPayType(), albumContent.getIsFree());
        }
    }

    /**
     * Episode whose play request is in flight; while it is non-null, further episode taps are
     * ignored until clearPendingContent runs.
     */
    private Content pendingContent;

    private Adapter.ContentListener adapterListener = new Adapter.ContentListener() {
        @Override
        public void onContentSelected(@NonNull Content content) {
            if (pendingContent != null) {
                return;
            }
            pendingContent = content;
            // Reporting follows the play request, and a JSONException there is only printed, so it
            // never undoes the play request.
            detailHelper.playIfOnline(content);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", content.getCid());
                ReportHelper.reportActionExtra("page_" + cid, getString(R.string.broadcast),
                        jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBuyClicked(@NonNull Content content) {
            if (albumContent != null) {
                // Tags the episode with its album id before buying, when the album is known.
                content.setAlbumId(albumContent.getCid());
            }
            BuyManager.getInstance().buy(content);
        }
    };

    @Override
    public void showLoadError() {
        mRecyclerView.setViewState(1);
    }

    @Override
    public void showNoMore() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void showLoadMoreError() {
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
        clearPendingContent();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
        clearPendingContent();
    }

    @Override
    public void onRequestStarted() {
        // Dereferences pendingContent and adapter without checks, so it relies on being called
        // only after onContentSelected has set them.
        pendingContent.pendingPlay = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Both the finished path and the message path end here; the null check makes repeat calls
     * harmless.
     */
    private void clearPendingContent() {
        if (pendingContent != null) {
            pendingContent.pendingPlay = false;
            adapter.notifyDataSetChanged();
            pendingContent = null;
        }
    }

    @OnClick(R.id.mtv_add_lesson)
    public void onViewClicked() {
        if (albumContent == null) {
            return;
        }
        String albumId = albumContent.getCid();
        String name = albumContent.getTitle();
        // The add-schedule screen needs a parent id, which only comes from the extras path, plus
        // the album id and title; if any is empty the click is ignored.
        if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(albumId) || TextUtils.isEmpty(name)) {
            return;
        }
        AddCalendarActivity.startWithMenu(this, name, parentId, albumId);
        return;
    }


    /**
     * Delivered on the main thread because it touches views. A successful order for this album, or
     * a failed one for an episode in the list, clears the adapter and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderResult(OrderChangedEvent event) {
        if (event.success) {
            if (albumContent != null && event.cid
                    .equals(albumContent.getCid())) {
                //订阅后刷新
                adapter = null;
                presenter.execute();
            }
        } else {
            if (adapter != null && adapter.containsCid(event.cid)) {
                //这个专辑是否包含订阅的课程，有就刷新
                adapter = null;
                presenter.execute();
            }
        }
    }
}
