/*
 * Drives a mini player from speaker status pushes: createPlayer attaches the player to an activity
 * and registers a status callback, and destroy unregisters it and destroys the player. Each
 * successful status first sets the network flag, then goes to loopPlayerInfo. That method posts
 * title, subtitle, volume, play-state and info-bean updates to the activity's UI thread and
 * decides whether to show or close the player from the action code, the speaker id and the host
 * page. Page names come from onStart and onPause. Vertical drags in handleDispatchTouchEvent call
 * show and hide, which check the closed, playing and shown state before acting.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionISpeakerStatusCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.miniplayer.bean.OrionMiniPlayerInfoBean;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionIPlayer;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionMiniPlayer;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen.OrionMiniPlayerStateController;
import com.sdk.orion.ui.baselibrary.miniplayer.utils.OrionMiniPlayerUtil;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.utils.Constant;

/**
 * description：播放器管理
 */

public class OrionMiniPlayerManager implements OrionIMiniPlayerCallBack {

    public static boolean mCreated = false;


    public static final String TAG = "OrionMiniPlayerManager";

    private Activity mActivity;

    /**
     * Smallest vertical travel, in MotionEvent.getY units, that a drag needs before it hides or
     * shows the player.
     */
    public static final int VISIBLE_STATE_CHANGE_SIZE = 50;

    /**
     * Y of the last ACTION_DOWN. It moves forward each time a move crosses the threshold, so the
     * next step is measured from that point.
     */
    private float yDown = 0F;

    /**
     * Set once a move has toggled visibility in the current gesture, so ACTION_UP does not toggle
     * again. Cleared on each ACTION_DOWN.
     */
    private boolean mMiniPlayerVisibilityChanged = false;

    /**
     * Simple name of the page from the latest onStart. mLastHostName is set on each show and on
     * onPause, and isLastHost compares the two.
     */
    public String mCurHostName = "";
    public String mLastHostName = "";

    //记录之前的设备id
    private String mCurrentSpeakerId = Constant.getSpeakerId();

    //在createPlayer时注册，在destroy时注销
    private OrionISpeakerStatusCallback mStatusCallback = new OrionISpeakerStatusCallback() {


        // Called with each speaker status. The network state is applied first, then loopPlayerInfo
        // works out the content and visibility.
        @Override
        public void onSucceed(SpeakerStatus speakerStatus) {
            Log.d(TAG, "class: " + getClass() + "," + new JsonParser().toJson(speakerStatus));

            if (mActivity != null) {
                Log.d(TAG, "mActivity:" + mActivity.getClass().getSimpleName());
            }

            Log.d(TAG, "speakerStatus.action:" + speakerStatus.action);

            //更新网络
            {
                mMiniPlayer.setNetworkStatus(speakerStatus.isNetworOk());
            }

            loopPlayerInfo(speakerStatus);
        }


        // Failures are only logged and the player is left as it was.
        @Override
        public void onFailed(int code, String message) {
            Log.d(TAG, code + ":" + message);
        }
    };

    /*----------------------------构造函数 start----------------------------------*/

    public OrionMiniPlayerManager() {
        // The player object exists from construction, so getPlayer and updateMargin can be called
        // before createPlayer hands it an activity.
        mMiniPlayer = new OrionMiniPlayer();
    }

    /*----------------------------构造函数 end----------------------------------*/


    @Override
    public void createPlayer(Activity activity, int resId) {
        // The activity is kept because display updates are posted to its UI thread. Until this
        // runs, updatePlayerInfo does nothing.
        mActivity = activity;

        mMiniPlayer.getMiniPlayer(activity, resId);

        // Registration comes after mActivity and the player are set, so a status reaching the
        // callback finds both ready.
        OrionSpeakerStatusManager.getInstance().registerListener(mStatusCallback);
    }

    @Override
    public void updateMargin(int bottomMargin) {
        if (mMiniPlayer != null) {
            mMiniPlayer.updateMargin(bottomMargin);
        }
    }


    @Override
    public OrionIPlayer getPlayer() {
        return mMiniPlayer;
    }

    private OrionIPlayer mMiniPlayer;

    /**
     * Tells the player's state listener, if one is set, that the player is closed.
     */
    private void notifyPlayerClosed() {
        if (mMiniPlayer != null && mMiniPlayer.getPlayerStateListener() != null) {
            mMiniPlayer.getPlayerStateListener().onPlayerClosed();
        }
    }

    /**
     * Branches on action_vod. With no track, it refreshes the display and, if the speaker id
     * changed since the last status, closes and clears the player and reports it closed. With a
     * track, action "1" shows the player when it was never created, was closed by the user, is on
     * another page than at the last show, or the speaker changed while not user-closed. Action "0"
     * shows it only in narrower cases, and reports closed if it was never created.
     */
    private void loopPlayerInfo(SpeakerStatus speakerStatus) {
        LogUtils.d("loopPlayerInfo action:" + speakerStatus.action + ", mCurrentSpeakerId:" + mCurrentSpeakerId + ", Constant.getSpeakerId:" + Constant.getSpeakerId());
        final SpeakerStatus.ActionInfo actionInfo = speakerStatus.action_vod;
        if (actionInfo == null || TextUtils.isEmpty(actionInfo.track)) {
            // updatePlayerInfo only posts to the UI thread. When this runs off that thread, the
            // checks and show calls below happen before these updates are applied.
            updatePlayerInfo(speakerStatus, actionInfo);

            if (isSpeakerSwitch()) {
                if (mMiniPlayer != null) {
                    mMiniPlayer.close();
                    mMiniPlayer.updateBean(null);
                    // Resets the play button to paused, matching the cleared bean.
                    updatePlayStatus("0");

                }
                notifyPlayerClosed();
            }

        } else {
            if ("1".equals(speakerStatus.action)) {
                updatePlayerInfo(speakerStatus, actionInfo);

                Log.d(TAG, "loopPlayerInfo show lastHost:" + mLastHostName);
                Log.d(TAG, "loopPlayerInfo show mCurHostName:" + mCurHostName);
                //恢复执行播放动作
                //当前播放器在创建状态并且用户未关闭时，如果之前关过页面这时候又回来了也要打开页面  切换设备之后，之前关闭的页面要打开
                //播放器 没创建、 创建了用户没关闭，切换设备，切换页面，显示播放器
                if (!OrionMiniPlayerUtil.hasCreated() || OrionMiniPlayerUtil.isUserClosed() || !isLastHost() || isSpeakerSwitchAndCurrentNotClose()) {
                    Log.d(TAG, "loopPlayerInfo show:" + mCurHostName);
                    mMiniPlayer.show();
                    OrionMiniPlayerUtil.setCreated(true);
                    // Recording the page here makes isLastHost true for later statuses on the same
                    // page, so repeated play statuses do not show the player again unless another
                    // condition holds.
                    mLastHostName = mCurHostName;
                }

            } else if ("0".equals(speakerStatus.action)) {
                updatePlayerInfo(speakerStatus, actionInfo);
                //暂停执行播放动作,将播放键变为暂停键
                //播放器 创建了用户没关闭时，切换页面，打开；关闭之后，当前已经在暂停状态，不用处理
                if (OrionMiniPlayerUtil.hasCreated() && (!mMiniPlayer.isClose() && !isLastHost() || mMiniPlayer.isClose() && isSpeakerSwitchAndCurrentNotClose())) {
                    mMiniPlayer.show();
                    OrionMiniPlayerUtil.setCreated(true);
                    mLastHostName = mCurHostName;
                }

                // A pause status for a player never created still reports closed to the listener.
                if (!OrionMiniPlayerUtil.hasCreated()) {
                    notifyPlayerClosed();
                }
            }
        }

        // Stored after every status, so isSpeakerSwitch is true only for the first status after
        // the id changes.
        mCurrentSpeakerId = Constant.getSpeakerId();
    }


    private boolean isSpeakerSwitchAndCurrentNotClose() {
        return isSpeakerSwitch() && !OrionMiniPlayerUtil.isUserClosed();
    }

    /**
     * True when a previous speaker id was recorded and differs from the current one. An empty
     * recorded id never counts as a switch.
     */
    private boolean isSpeakerSwitch() {
        return !TextUtils.isEmpty(mCurrentSpeakerId) && !mCurrentSpeakerId.equals(Constant.getSpeakerId());

    }

    /**
     * Compares the page of the last show or pause with the page from the latest onStart.
     */
    private boolean isLastHost() {
        return mLastHostName.equals(mCurHostName);
    }

    /**
     * Runs on the activity's UI thread and skips each part whose input is null. The info bean
     * needs both the status and the action info. Action key, play state, volume and the
     * detail-page status need the status. Title and subtitle need the action info.
     */
    private void updatePlayerInfo(final SpeakerStatus speakerStatus, final SpeakerStatus.ActionInfo actionInfo) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (speakerStatus != null && actionInfo != null) {
                        updateInfoBean(speakerStatus, actionInfo);
                    }

                    if (speakerStatus != null) {
                        onActionCallback(speakerStatus.action_key);
                        updatePlayStatus(speakerStatus.action);
                    }

                    if (actionInfo != null) {
                        updateTitle(actionInfo.track);
                        updateSubTitle(actionInfo.artist, actionInfo.album_title);
                    }

                    if (speakerStatus != null) {
                        updateVolume(speakerStatus.volume);

                        //更新播放器详情页面的设备状态信息
                        OrionMiniPlayerStateController.getInstance().updateStatusBean(speakerStatus);
                    }
                }
            });
        }
    }


    /**
     * Closed means never created or closed by the user, as reported by OrionMiniPlayerUtil.
     */
    private boolean isPlayerClosed() {
        return !OrionMiniPlayerUtil.hasCreated() || OrionMiniPlayerUtil.isUserClosed();
    }

    /**
     * 显示播放按钮
     */
    @Override
    public void show() {
        Log.d(TAG, "show close:" + mMiniPlayer.isClose());
        Log.d(TAG, "show playing:" + mMiniPlayer.isPlaying());

        //Close == true  playing == false 不显示
        if ((isPlayerClosed() && !mMiniPlayer.isPlaying())
                || mMiniPlayer.isPlayerShowed()
                || TextUtils.isEmpty(OrionMiniPlayerStateController.getInstance().getPlayerInfo().getTrack())) {
            // Skips showing when the player is closed and not playing, is already showing, or the
            // state controller has no track, so a downward drag never brings up an empty player.
            return;
        }

        mMiniPlayer.show();

        // Recording the page here lets isLastHost tell whether a later status arrives on the same
        // page.
        mLastHostName = mCurHostName;
    }

    /**
     * 隐藏播放按钮
     */
    @Override
    public void hide() {
        Log.d(TAG, "hide close:" + mMiniPlayer.isClose());
        Log.d(TAG, "hide play show:" + mMiniPlayer.isPlayerShowed());

        // Nothing to hide when the player is not on screen or has been closed.
        if (!mMiniPlayer.isPlayerShowed() || isPlayerClosed()) {
            return;
        }

        mMiniPlayer.hide();
    }

    /**
     * Builds a new bean from the status on each call and passes it to the player. The action field
     * carries the play or pause code along with the track data.
     */
    private void updateInfoBean(SpeakerStatus speakerStatus, SpeakerStatus.ActionInfo actionInfo) {
        OrionMiniPlayerInfoBean bean = new OrionMiniPlayerInfoBean();
        bean.setAlbum_id(actionInfo.album_id);
        bean.setAlbumTitle(actionInfo.album_title);
        bean.setDomain(actionInfo.domain);
        bean.setSource(actionInfo.source);
        bean.setTrack(actionInfo.track);
        bean.setTrack_id(actionInfo.track_id);
        bean.setVolume(speakerStatus.volume);
        bean.setActionKey(speakerStatus.action_key);
        //增加action， 动作
        bean.setAction(speakerStatus.action);

        mMiniPlayer.updateBean(bean);
    }

    /**
     * Only "1" and "0" change the play button. Any other action leaves it as it is.
     */
    private void updatePlayStatus(String action) {
        if ("1".equals(action)) {
            mMiniPlayer.updatePlayStatus(true);
        } else if ("0".equals(action)) {
            mMiniPlayer.updatePlayStatus(false);
        }
    }

    private void updateTitle(String track) {
        mMiniPlayer.updateTitle(track);
    }

    /**
     * Falls back to the album title when the artist is empty. For example, artist "" with album
     * "Blue" shows "Blue".
     */
    private void updateSubTitle(String artist, String subtitle) {
        if (TextUtils.isEmpty(artist)) {
            artist = subtitle;
        }
        mMiniPlayer.updateSubTitle(artist);
    }

    private void updateVolume(int volume) {
        mMiniPlayer.updateVolume(volume);
    }

    private void onActionCallback(String actionKey) {
        mMiniPlayer.onActionCallback(actionKey);
    }

    @Override
    public void destroy() {
        OrionSpeakerStatusManager.getInstance().unregisterListener(mStatusCallback);

        // Unregistering first stops status pushes from reaching a destroyed player.
        mMiniPlayer.destroy();
    }

    private void setMiniPlayerState(boolean state) {
        mMiniPlayerVisibilityChanged = state;
    }

    /**
     * Turns a vertical drag into hide or show. A move past 50 units toggles at once and marks the
     * gesture, so ACTION_UP does nothing more. Example: down at 300, move to 240 gives 60 > 50, so
     * hide() is called, the flag is set and yDown becomes 240. The following up event is then
     * ignored.
     */
    @Override
    public void handleDispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        //求第一个触点的位置
        {
            yDown = ev.getY();
            setMiniPlayerState(false);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP)
        //求第最后一个触点的xy坐标
        {
            // Only a gesture whose moves never crossed the threshold, such as a quick flick, is
            // judged at release against the down point.
            if (!mMiniPlayerVisibilityChanged) {
                float currentY = ev.getY();
                if (yDown - currentY > VISIBLE_STATE_CHANGE_SIZE) {
                    //向上
                    hide();
                    setMiniPlayerState(false);
                } else if (currentY - yDown > VISIBLE_STATE_CHANGE_SIZE) {
                    //向下,
                    show();
                    setMiniPlayerState(false);
                }
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        //移动
        {
            float currentY = ev.getY();
            if (yDown - currentY > VISIBLE_STATE_CHANGE_SIZE) {
                //向上,隐藏状态
                hide();
                setMiniPlayerState(true);
                // Moving yDown means another 50 units of drag are needed for the next toggle, so
                // the direction can reverse within one gesture.
                yDown = currentY;
            } else if (currentY - yDown > VISIBLE_STATE_CHANGE_SIZE) {
                show();
                setMiniPlayerState(true);
                yDown = currentY;
            }
        }
    }

    @Override
    public void onStart(String simpleName) {
        Log.d(TAG, "onStart simpleName:" + simpleName);
        mCurHostName = simpleName;

        //手动关闭了，切换页面回来，还是关闭
        if (mMiniPlayer != null && OrionMiniPlayerUtil.isUserClosed()) {
            mMiniPlayer.close();
        }
    }

    @Override
    public void onPause(String simpleName) {
        // Records the page being left. If onStart then names another page, isLastHost is false and
        // the next status can show the player there.
        mLastHostName = simpleName;
    }

    @Override
    public void postAction(int action) {

    }
}
