/*
 * Shows a full-screen player that mirrors the speaker's playback state and forwards the user's
 * controls to OrionMiniPlayerStateController. Status results from OrionSpeakerStatusManager are
 * stored in the controller first, then updatePlayerInfo reads the merged info bean on the UI
 * thread and refreshes the title, subtitle, album art, volume bar and play button. The
 * controller's callback reports when a request is posted and when its result arrives, which starts
 * and stops a spinner on the play button. The shared OrionMiniPlayerLoadingManager flags hold back
 * status updates while a request is pending. Album art is downloaded on a plain thread and applied
 * through a Handler only if its URL is still the latest. Listeners registered in onCreate are
 * removed in onDestroy, which also clears every loading flag and pending message.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionISpeakerStatusCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.miniplayer.bean.OrionMiniPlayerInfoBean;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionAnimUtils;
import com.sdk.orion.ui.baselibrary.sharedpref.SimpleSharedPref;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MiniPlayerScreenActivity extends AppCompatActivity {
    private static final String TAG = "MiniPlayerScreenActivity";

    private ImageView mIvAlbumBack;

    private ImageView mIvAlbumRotate;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private SeekBar mSeekBar;
    private ImageButton mIbPlay;
    private ImageButton mIbPrevious;
    private ImageButton mIbNext;
    private ImageButton mIbReduceVolume;
    private ImageButton mIbAddVolume;

    private FrameLayout mFlAlbum;
    private Handler mHandler;
    private ObjectAnimator mCircleAnimator; //圆形旋转动画，API19以上使用属性动画
    private Animation mCircleAnimXml; //圆形旋转动画，API19以下使用Animation

    /**
     * Volume callbacks carry a level from 0 to 10, and the seek bar stores that level times 10.
     * Each play, pause, previous and next request starts the spinner when it is posted and stops
     * it when the result arrives, whatever isSucceed is. Volume requests never touch the play
     * button.
     */
    private OrionMiniPlayerStateController.OrionIPlayerStateCallback mIPlayerStateCallback = new OrionMiniPlayerStateController.OrionIPlayerStateCallback() {
        @Override
        public void onVolumeUiAdd(int value) {
            // For example, level 3 puts the thumb at 30, and formatSeekBarProgress maps 30 back to
            // 3. Setting the progress in code passes fromUser false, so the value is not sent back
            // to the controller.
            mSeekBar.setProgress(value * 10);
        }

        @Override
        public void onVolumeUiReduce(int value) {
            mSeekBar.setProgress(value * 10);
        }

        @Override
        public void onActionPlayCallback(boolean isSucceed) {
            stopBtnLoading();
        }

        @Override
        public void onActionPauseCallback(boolean isSucceed) {
            stopBtnLoading();
        }

        @Override
        public void onActionVolumeCallback(boolean isSucceed) {
            //这里不做处理
        }

        @Override
        public void onActionPreviousCallback(boolean isSucceed) {
            stopBtnLoading();
        }

        @Override
        public void onActionNextCallback(boolean isSucceed) {
            stopBtnLoading();
        }

        @Override
        public void onActionPausePost() {
            startBtnLoading();
        }

        @Override
        public void onActionPlayPost() {
            startBtnLoading();
        }

        @Override
        public void onActionVolumePost() {
        }

        @Override
        public void onActionPreviousPost() {
            startBtnLoading();
        }

        @Override
        public void onActionNextPost() {
            startBtnLoading();
        }
    };

    /**
     * The result is stored in the controller before the UI refresh, so updatePlayerInfo reads the
     * new values. A failure is only logged, and the screen keeps the state it last showed.
     */
    private OrionISpeakerStatusCallback mStatusCallback = new OrionISpeakerStatusCallback() {
        @Override
        public void onSucceed(SpeakerStatus result) {
            OrionMiniPlayerStateController.getInstance().updateStatusBean(result);
            updatePlayerInfo();
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            Log.d(TAG, errCode + ":" + errMsg);
        }
    };

    /**
     * Holds the last album URL that was requested. It starts empty so that the first non-null URL
     * triggers a load. It is also compared with each finished download so that results for an
     * older track are dropped.
     */
    private String mLastBgImgSmall = "";

    private static final int IMG_ALBUM = 0;  //专辑图片下载完成的消息
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs where views may be touched. If an earlier download finishes after the
     * track changed, its URL no longer matches and it is ignored. A failed download delivers a
     * null bitmap, which setAlbumBackground turns into the blurred default image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IMG_ALBUM && mLastBgImgSmall.equals(msg.getData().getString("url"))) {
                final Bitmap bmp = (Bitmap) msg.obj;
                setAlbumBackground(bmp);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_miniplayer_fullscreen);

        // initView needs the layout set above, and it already calls updatePlayerInfo once. The
        // listeners are registered only after the views exist, so early callbacks find them in
        // place.
        initView();
        mHandler = new Handler(getMainLooper());
        OrionSpeakerStatusManager.getInstance().registerListener(mStatusCallback);
        // The controller receives this activity here, and onDestroy clears it by passing null.
        OrionMiniPlayerStateController.getInstance().setActivity(this);
        OrionMiniPlayerStateController.getInstance().registerListener(mIPlayerStateCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading flags live in a process-wide singleton. Clearing them stops a request that
        // was still in flight from blocking updatePlayState and updateVolume the next time this
        // screen opens.
        OrionMiniPlayerLoadingManager.getInstance().setMsgSending(false);
        OrionMiniPlayerLoadingManager.getInstance().setPlayLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setPauseLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setVolumeLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setPreviousLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setNextLoading(false);
        // This drops the pending 15-second spinner reset and any undelivered album image, so
        // neither touches views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        OrionSpeakerStatusManager.getInstance().unregisterListener(mStatusCallback);
        OrionMiniPlayerStateController.getInstance().setActivity(null);
        OrionMiniPlayerStateController.getInstance().unregisterListener(mIPlayerStateCallback);
    }

    /**
     * The refresh is posted with runOnUiThread, so the method can be called from any thread,
     * including the status callback.
     */
    private void updatePlayerInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One snapshot of the info bean drives the whole refresh. The seek bar is enabled
                // only while both the phone network and the speaker network are reported as
                // working.
                OrionMiniPlayerInfoBean miniPlayerInfo = OrionMiniPlayerStateController.getInstance().getPlayerInfo();
                //更新歌名和背景
                updateUIInfo(miniPlayerInfo);
                //更新音量
                updateVolume(miniPlayerInfo.getVolume());
                //更新播放状态
                updatePlayState(miniPlayerInfo.getAction());
                //更新SeekBar是否可拖动
                setSeekBarEnabled(NetUtil.isNetworkConnected() && OrionMiniPlayerStateController.getInstance().isSpeakerNetworkOk());
            }
        });
    }

    /**
     * Status updates are ignored while any play, pause, previous or next request is pending, so an
     * older status cannot flip the button mid-request. Action "1" shows the pause icon and spins
     * the disc, while "0" shows the play icon and pauses the disc. Any other value leaves the
     * screen unchanged. The explicit icon set here overrides the one that stopBtnLoading picked
     * from isPlayerPlaying.
     */
    private void updatePlayState(String action) {
        Log.d("", "updatePlayState action:" + action
                + ", pause:" + OrionMiniPlayerLoadingManager.getInstance().isPauseLoading()
                + ", play:" + OrionMiniPlayerLoadingManager.getInstance().isPlayLoading());
        if (!OrionMiniPlayerLoadingManager.getInstance().isPauseLoading()
                && !OrionMiniPlayerLoadingManager.getInstance().isPlayLoading()
                && !OrionMiniPlayerLoadingManager.getInstance().isPreviousLoading()
                && !OrionMiniPlayerLoadingManager.getInstance().isNextLoading()) {
            //1:play, 0:pause
            if ("1".equals(action)) {
                stopBtnLoading();
                mIbPlay.setImageResource(R.drawable.orion_pic_miniplayer_pause);
                startRotate();
            } else if ("0".equals(action)) {
                stopBtnLoading();
                mIbPlay.setImageResource(R.drawable.orion_pic_miniplayer_play);
                stopRotate();
            }
        }
    }

    /**
     * Shows a spinning loading icon and disables the button until a result callback calls
     * stopBtnLoading. Earlier timers on mHandler are removed first, so only the latest request's
     * 15-second fallback is pending. When that fallback fires, it clears the spinner and the four
     * button flags even if no result ever arrived.
     */
    private void startBtnLoading() {
        mIbPlay.setImageResource(R.drawable.orion_pic_miniplayer_loading);
        mIbPlay.startAnimation(OrionAnimUtils.getRotateAnimation());
        //加载中禁止点击
        mIbPlay.setEnabled(false);
        //定时重置，以防万一
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopBtnLoading();
                    }
                });
            }
        }, 15000);
    }

    /**
     * The four button flags are cleared even when the view is null. The volume flag and the
     * message-sending flag are left unchanged here. The restored icon comes from the controller's
     * isPlayerPlaying.
     */
    private void stopBtnLoading() {
        if (mIbPlay != null) {
            //重置按键为可点击状态
            mIbPlay.setEnabled(true);
            //释放动画效果
            if (mIbPlay.getAnimation() != null) {
                mIbPlay.clearAnimation();
            }
            //更新播放按键图标
            updateButtonState();
        }
        //释放所有Loading状态
        OrionMiniPlayerLoadingManager.getInstance().setPauseLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setPlayLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setNextLoading(false);
        OrionMiniPlayerLoadingManager.getInstance().setPreviousLoading(false);
    }

    private void updateButtonState() {
        if (OrionMiniPlayerStateController.getInstance().isPlayerPlaying()) {
            mIbPlay.setImageResource(R.drawable.orion_pic_miniplayer_pause);
        } else {
            mIbPlay.setImageResource(R.drawable.orion_pic_miniplayer_play);
        }
    }

    /**
     * Animator.pause and resume need API 19, so older devices use a view animation loaded from XML
     * instead. The animator is created only once. If it is paused it resumes from its current
     * angle, and if it is already running it is left alone, so repeated "1" statuses do not
     * restart the turn. One full turn takes 15000 ms, which is 24 degrees per second.
     */
    private void startRotate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mCircleAnimator == null) {
                mCircleAnimator = ObjectAnimator.ofFloat(mFlAlbum, "rotation", 0f, 360f);
                mCircleAnimator.setDuration(15000); //动画持续时间15秒，函数值是以毫秒为单位
                mCircleAnimator.setInterpolator(new LinearInterpolator());//设置动画插入器，LinearInterpolator为匀速效果
                mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);//ValueAnimator.INFINITE是无限循环。
                mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);//ValueAnimator.RESTART是连贯，ValueAnimator.REVERSE就会从头播放到尾之后再从尾播放到头了
            }
            if (mCircleAnimator.isPaused()) {
                mCircleAnimator.resume();
            } else if (!mCircleAnimator.isRunning()) {
                mCircleAnimator.start();
            }
        } else {
            if (mCircleAnimXml == null) {
                mCircleAnimXml = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
                mCircleAnimXml.setInterpolator(new LinearInterpolator());
            }
            mFlAlbum.startAnimation(mCircleAnimXml);
        }
    }

    /**
     * On API 19 and above, pausing keeps the disc at its current angle. On older devices,
     * clearAnimation removes the view animation instead.
     */
    private void stopRotate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mCircleAnimator != null) {
                if (mCircleAnimator.isRunning()) {
                    mCircleAnimator.pause();
                }
            }
        } else {
            mFlAlbum.clearAnimation();
        }
    }

    /**
     * Skipped while a volume request is pending, so the reported value cannot move the thumb under
     * the user. The current thumb position is converted to a level and compared with the incoming
     * one. For example, progress 45 becomes 5. An incoming 5 changes nothing, while an incoming 6
     * sets the thumb to 60 and stores 6 in the controller.
     */
    private void updateVolume(int volumeValue) {
        Log.d("test_vvv", "updateVolume volume:" + volumeValue);
        if (!OrionMiniPlayerLoadingManager.getInstance().isVolumeLoading()) {
            int progress = formatSeekBarProgress(mSeekBar.getProgress());
            Log.d("test_vvv", "updateVolume2 progress:" + progress);
            if (progress != volumeValue) {
                Log.d("test_vvv", "updateVolume3 volume:" + volumeValue);
                mSeekBar.setProgress(volumeValue * 10);
                OrionMiniPlayerStateController.getInstance().updateVolumeValue(volumeValue);
            }
        }
    }

    private void updateUIInfo(OrionMiniPlayerInfoBean miniPlayerInfo) {
        updateTitle(miniPlayerInfo.getTrack());

        updateSubTitle(miniPlayerInfo.getArtist(), miniPlayerInfo.getAlbumTitle());

        updateBgImg(miniPlayerInfo.getBgImgSmall());
    }

    /**
     * A null URL is ignored, and a repeated URL is skipped, so the same status does not trigger a
     * new download. The small circular image uses the CD placeholder until it loads.
     * mLastBgImgSmall is set before the download thread starts, so the handler's URL check matches
     * this request.
     */
    private void updateBgImg(String bgImgSmall) {
        if (bgImgSmall != null && !mLastBgImgSmall.equals(bgImgSmall)) {
            ImageLoader.loadCircleImage(bgImgSmall, R.drawable.orion_pic_album_cd, mIvAlbumRotate);
            mLastBgImgSmall = bgImgSmall;
            //模糊处理大图
            startLoadingAlbumImg(bgImgSmall);
        }
    }

    private void updateSubTitle(String artist, String albumTitle) {
        // Falls back to the album title when the artist is null or empty.
        mTvSubTitle.setText(TextUtils.isEmpty(artist) ? albumTitle : artist);
    }

    private void updateTitle(String track) {
        mTvTitle.setText(track);
    }

    private void initView() {
        mIvAlbumBack = (ImageView) findViewById(R.id.iv_back);
        mIvAlbumRotate = (ImageView) findViewById(R.id.iv_album_rotate);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvSubTitle = (TextView) findViewById(R.id.sub_title);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mIbPlay = (ImageButton) findViewById(R.id.ib_play);
        mIbPrevious = (ImageButton) findViewById(R.id.ib_previous);
        mIbNext = (ImageButton) findViewById(R.id.ib_next);
        mIbReduceVolume = (ImageButton) findViewById(R.id.ib_reduce_volume);
        mIbAddVolume = (ImageButton) findViewById(R.id.ib_add_volume);
        mFlAlbum = (FrameLayout) findViewById(R.id.fl_album);

        //是否展示Previous和Next
        boolean isShow = (Boolean) SimpleSharedPref.getService().showSwitchControlButton().get();
        // Previous and next are shown when the shared preference allows them or when
        // OrionResConfig.isXiaoYa() is true. Otherwise they are removed from the layout.
        if (isShow || OrionResConfig.isXiaoYa()) {
            mIbPrevious.setVisibility(View.VISIBLE);
            mIbNext.setVisibility(View.VISIBLE);
        } else {
            mIbPrevious.setVisibility(View.GONE);
            mIbNext.setVisibility(View.GONE);
        }

        // Shows the blurred default background until album art arrives.
        setAlbumBackground(null);

        setAlbumMarginTop();

        setSeekBarEnabled(NetUtil.isNetworkConnected() && OrionMiniPlayerStateController.getInstance().isSpeakerNetworkOk());

        // Tapping the info area closes the screen, which runs the custom finish below.
        findViewById(R.id.ll_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes are ignored while either network is down. The raw progress is turned
                // into a level from 0 to 10, and only drags by the user reach the controller. The
                // controller is not called back for the setProgress calls made in code.
                if (NetUtil.isNetworkConnected() && OrionMiniPlayerStateController.getInstance().isSpeakerNetworkOk()) {
                    progress = formatSeekBarProgress(progress);
                    Log.d("mSeekBar", "onProgressChanged progress:" + progress
                            + ", fromUser:" + fromUser
                            + ", cur progress : " + OrionMiniPlayerStateController.getInstance().getVolumeValue());
                    if (fromUser) {
                        Log.d("test_vvv", "onProgressChanged onVolumeChanged progress:" + progress);
                        OrionMiniPlayerStateController.getInstance().onVolumeChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("mSeekBar", "onStartTrackingTouch progress:" + seekBar.getProgress());
                // Rechecks the network state at the start of each drag and disables the bar if
                // either network has dropped.
                setSeekBarEnabled(NetUtil.isNetworkConnected() && OrionMiniPlayerStateController.getInstance().isSpeakerNetworkOk());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("mSeekBar", "onStopTrackingTouch progress:" + seekBar.getProgress());
            }
        });

        //暂停播放
        mIbPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayerStateController.getInstance().togglePlay();
            }
        });

        //上一曲
        mIbPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayerStateController.getInstance().playPrevious();
            }
        });

        //下一曲
        mIbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayerStateController.getInstance().playNext();
            }
        });

        //音量减
        mIbReduceVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayerStateController.getInstance().reduceVolume();
            }
        });

        //音量加
        mIbAddVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayerStateController.getInstance().addVolume();
            }
        });

        // Fills the screen from whatever the controller already holds, before any new status
        // arrives.
        updatePlayerInfo();
    }

    /**
     * Rounds a raw progress up to the next multiple of ten, then clamps the level to 0..10.
     * Examples: 0 gives 0, 30 gives 3, 31 gives 4, 99 gives 10, and 105 becomes 11, which is
     * clamped to 10.
     */
    private int formatSeekBarProgress(int progress) {
        if (progress != 0) {
            if (progress % 10 == 0) {
                progress = progress / 10;
            } else {
                progress = progress / 10 + 1;
            }
        }
        if (progress < 0) {
            progress = 0;
        } else if (progress > 10) {
            progress = 10;
        }
        return progress;
    }

    /**
     * Places the centre of the album frame at 40% of the screen height. The division truncates
     * before the multiplication. For example, a height of 1925 with a frame height of 600 gives
     * 192*4 - 300 = 468. The two background images become 70% of the screen width, and the
     * rotating image becomes a square 48% wide, so a width of 1080 gives 756 and 518.
     */
    void setAlbumMarginTop() {
        int screenHeight = getScreenHeight();

        int FrameLayoutHeight = ViewUtils.getHeight(mFlAlbum);
        int topMargin = (screenHeight / 10) * 4 - FrameLayoutHeight / 2;

        ViewUtils.setMargins(mFlAlbum, 0, topMargin, 0, 0);

        ImageView iv_album = (ImageView) findViewById(R.id.iv_album_bg_default);
        ImageView iv_album_bg = (ImageView) findViewById(R.id.iv_album_bg);
        ImageView iv_album_rotate = (ImageView) findViewById(R.id.iv_album_rotate);

        ViewGroup.LayoutParams lp = iv_album.getLayoutParams();
        lp.width = getScreenWidth() * 7 / 10;
        iv_album.setLayoutParams(lp);

        ViewGroup.LayoutParams lp_iv_album_bg = iv_album_bg.getLayoutParams();
        lp_iv_album_bg.width = getScreenWidth() * 7 / 10;
        iv_album_bg.setLayoutParams(lp_iv_album_bg);

        ViewGroup.LayoutParams lp_iv_album_rotate = iv_album_rotate.getLayoutParams();
        lp_iv_album_rotate.height = getScreenWidth() * 48 / 100;
        lp_iv_album_rotate.width = getScreenWidth() * 48 / 100;
        iv_album_rotate.setLayoutParams(lp_iv_album_rotate);

    }

    private int getScreenHeight() {
        WindowManager wm = this.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    private int getScreenWidth() {
        WindowManager wm = this.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Sets all four properties together, so the bar's look and its touch handling stay in step.
     */
    private void setSeekBarEnabled(boolean isEnabled) {
        mSeekBar.setClickable(isEnabled);
        mSeekBar.setEnabled(isEnabled);
        mSeekBar.setSelected(isEnabled);
        mSeekBar.setFocusable(isEnabled);
    }

    /**
     * The default drawable and the downloaded bitmap each go through FastBlur, with different
     * parameters. Any exception is printed, and the background keeps its previous image.
     */
    private void setAlbumBackground(Bitmap bitmap) {
        try {
            if (bitmap == null) {
                Bitmap sampleBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.orion_miniplayer_default_back);
                Bitmap blurBitmap = FastBlur.fastBlur(sampleBitmap, 0.5f, 120);
                mIvAlbumBack.setImageBitmap(blurBitmap);
            } else {
                Bitmap blurBitmap = FastBlur.fastBlur(bitmap, 0.5f, 80);
                mIvAlbumBack.setImageBitmap(blurBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to OrionMiniPlayerTouchHandler first, whose result is ignored, and then
        // through normal dispatch.
        OrionMiniPlayerTouchHandler.handleDispathTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void finish() {
        // A click report is sent on close. The transition is overridden after super.finish, with
        // no enter animation and open_out as the exit animation.
        super.finish();
        ClickReport.report("展开播放器", "收起");
        overridePendingTransition(0, R.anim.open_out);
    }

    /**
     * 在后台线程下载封面图片，完成后更新播放器背景
     */
    private void startLoadingAlbumImg(final String url) {
        // Starts a new, uncancelled thread for each changed URL. The URL travels in the message's
        // data bundle so that the handler can drop results for an older track. The bitmap may be
        // null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getUrlImage(url);
                Message message = new Message();
                message.what = IMG_ALBUM;
                message.obj = bitmap;
                message.getData().putString("url", url);
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Only a 6-second connect timeout is set here. Any exception, or a stream that BitmapFactory
     * cannot decode, results in null.
     */
    private Bitmap getUrlImage(String url) {
        Bitmap img = null;
        try {
            URL picUrl = new URL(url);
            HttpURLConnection conn;
            conn = (HttpURLConnection) picUrl.openConnection();
            // 设置超时间为6秒
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            // 设置不使用缓存
            conn.setUseCaches(false);

            conn.connect();

            InputStream is = conn.getInputStream();
            img = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return img;
    }

}
