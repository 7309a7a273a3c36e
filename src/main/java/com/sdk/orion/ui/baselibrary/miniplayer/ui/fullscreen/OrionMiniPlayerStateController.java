/*
 * Keeps one shared view of a remote speaker's playback state and turns user actions (play/pause,
 * previous, next, volume) into inverse-control requests. Each action stores a timestamp key in
 * OrionActionKeyManager, sets a loading flag in OrionMiniPlayerLoadingManager, notifies the
 * registered callbacks and sends the request. A later status passed to updateStatusBean whose
 * action_key matches that key, or a 15-second timeout, clears the flag and notifies the callbacks
 * again. Volume changes are debounced through an internal Handler, so a burst of changes produces
 * a single request. Toasts and timeout handling need an activity set through setActivity.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlManager;
import com.sdk.orion.ui.baselibrary.miniplayer.bean.OrionMiniPlayerInfoBean;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.ArrayList;
import java.util.List;

/**
 * 新播放器，单例控制器
 *
 */
public class OrionMiniPlayerStateController {
    private static final String TAG = "OrionMiniPlayerStateController";

    /**
     * Milliseconds after a request is sent before an action that is still loading is reported as
     * timed out.
     */
    public static final int INVERSE_TIME_OUT = 15 * 1000;
    public static final int MSG_VOLUME = 1;
    /**
     * Debounce window in milliseconds: a volume request goes out only once the latest change is
     * older than this.
     */
    private static final long VOLUME_DELAY_TIME = 500;

    private List<OrionIPlayerStateCallback> mStateCallbackList = new ArrayList<>();

    /**
     * Set only from speaker status ("1" action means playing), never by local actions; togglePlay
     * reads it to choose between play and pause.
     */
    private boolean isPlayerPlaying = false;

    /**
     * Created in the constructor with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that first calls getInstance.
     */
    private MiniPlayerHandler mMiniPlayerHandler;

    private Activity mActivity;

    /**
     * Local volume shown to the user; the add, reduce and changed paths clamp it to 0..10, while
     * updateVolumeValue and the volume callback write it unclamped.
     */
    private int mVolumeValue = 0;

    private SpeakerStatus mSpeakerStatus = null;

    /**
     * Last known track info; postAction reads it to fill the request, and the previous/next
     * timeout compares its action key.
     */
    private OrionMiniPlayerInfoBean mMiniPlayerInfoBean = new OrionMiniPlayerInfoBean();

    /**
     * Speaker-online flag taken from each status; false until the first status arrives, so every
     * action is refused and a toast is shown before then.
     */
    private boolean mNetworkStatus;

    // 播放器单例
    private OrionMiniPlayerStateController() {
        // 初始化
        isPlayerPlaying = false;
        mMiniPlayerHandler = new MiniPlayerHandler();
        mNetworkStatus = false;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, guarded by class
     * initialisation.
     */
    private static class ProviderHolder {
        private final static OrionMiniPlayerStateController M_INSTANCE = new OrionMiniPlayerStateController();
    }

    public static OrionMiniPlayerStateController getInstance() {
        return ProviderHolder.M_INSTANCE;
    }

    // 播放器是否正在播放
    public boolean isPlayerPlaying() {
        return isPlayerPlaying;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Marks volume as loading and a message as pending, then restarts the debounce chain; removing
     * any queued MSG_VOLUME leaves only the chain carrying the newest timestamp.
     */
    private void sendVolumeMessage() {
        OrionMiniPlayerLoadingManager.getInstance().setVolumeLoading(true);
        OrionMiniPlayerLoadingManager.getInstance().setMsgSending(true);
        // Drops the stored volume key, so a status echoing an earlier volume request is no longer
        // the key matched in onActionCallback.
        OrionActionKeyManager.getInstance().resetKeyVolume();
        Message message = Message.obtain();
        message.what = MSG_VOLUME;
        message.obj = System.currentTimeMillis();
        if (mMiniPlayerHandler.hasMessages(MSG_VOLUME)) {
            mMiniPlayerHandler.removeMessages(MSG_VOLUME);
        }
        mMiniPlayerHandler.sendMessage(message);
    }

    // 音量
    public int getVolumeValue() {
        return mVolumeValue;
    }

    public void onVolumeChanged(int volume) {
        Log.d(TAG, "onVolumeChanged volumeValue ：" + volume);
        // Compared before clamping: at 10, a call with 12 is not equal, so it stores 12, clamps
        // back to 10 and still sends a request.
        if (mVolumeValue == volume) {// 避免重复发消息
            return;
        }

        mVolumeValue = volume;
        validVolumeValue();
        // 发送音量消息
        sendVolumeMessage();
    }

    /**
     * Clamps to 0..10; for example 11 becomes 10 and -1 becomes 0.
     */
    private void validVolumeValue() {
        if (mVolumeValue < 0) {
            mVolumeValue = 0;
        } else if (mVolumeValue > 10) {
            mVolumeValue = 10;
        }
    }

    /**
     * At 10 this increments to 11, clamps back to 10 and still notifies the callbacks and sends a
     * request; reduceVolume behaves the same way at 0.
     */
    public void addVolume() {
        Log.d(TAG, "addVolume");
        if (!checkNetworkStatus()) return;
        mVolumeValue++;
        validVolumeValue();
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onVolumeUiAdd(mVolumeValue);
        }
        // 发送音量消息
        sendVolumeMessage();
    }

    public void reduceVolume() {
        Log.d(TAG, "reduceVolume");
        if (!checkNetworkStatus()) return;
        mVolumeValue--;
        validVolumeValue();
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onVolumeUiReduce(mVolumeValue);
        }
        // 发送音量消息
        sendVolumeMessage();
    }

    /**
     * Sets the value without clamping, callbacks or a request.
     */
    public void updateVolumeValue(int volume) {
        mVolumeValue = volume;
    }

    /**
     * 切换播放/暂停
     */
    public void togglePlay() {
        if (!checkNetworkStatus()) return;
        if (!isPlayerPlaying()) {
            postAction("1");
        } else {
            postAction("0");
        }
    }

    /**
     * 播放上一首
     */
    public void playPrevious() {
        // Unlike playNext, this does not check for a pending previous or next action.
        if (!checkNetworkStatus()) return;
        postAction("5");
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        if (!checkNetworkStatus()) return;
        // Ignores the tap while either a next or a previous action is still waiting for its status
        // or timeout.
        if (OrionMiniPlayerLoadingManager.getInstance().isNextLoading()
                || OrionMiniPlayerLoadingManager.getInstance().isPreviousLoading()) {
            return;
        }
        postAction("4");
    }

    /**
     * Returns false with a toast when the phone has no network. Otherwise it returns the
     * speaker-online flag, showing a second toast when the speaker is offline. The toasts are
     * posted to the UI thread and are skipped when no activity is set.
     */
    private boolean checkNetworkStatus() {
        if (!NetUtil.isNetworkConnected()) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                    }
                });
            }
            return false;
        }
        if (!mNetworkStatus) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("当前音箱已离线");
                    }
                });
            }
        }
        return mNetworkStatus;
    }


    public OrionMiniPlayerInfoBean getPlayerInfo() {
        return mMiniPlayerInfoBean;
    }

    /**
     * Null is ignored. Otherwise the status replaces the playing and online flags, always stores
     * the volume, updates the track info only when a track is present, and then dispatches the
     * status's action key.
     */
    public void updateStatusBean(SpeakerStatus speakerStatus) {
        Log.d("", "updateStatusBean:" + new Gson().toJson(speakerStatus));
        if (speakerStatus == null) return;
        mSpeakerStatus = speakerStatus;
        isPlayerPlaying = "1".equals(mSpeakerStatus.action);
        mNetworkStatus = mSpeakerStatus.isNetworOk();

        SpeakerStatus.ActionInfo actionInfo = mSpeakerStatus.action_vod;
        // The volume is the speaker's, so every status stores it: the volume callback below reads
        // it back.
        mMiniPlayerInfoBean.setVolume(mSpeakerStatus.volume);
        // A status without a track leaves the previous track info in place, including the stored
        // action key. Action callbacks are still dispatched.
        if (actionInfo != null && !TextUtils.isEmpty(actionInfo.track)) {
            mMiniPlayerInfoBean.setAlbum_id(actionInfo.album_id);
            mMiniPlayerInfoBean.setAlbumTitle(actionInfo.album_title);
            mMiniPlayerInfoBean.setDomain(actionInfo.domain);
            mMiniPlayerInfoBean.setSource(actionInfo.source);
            mMiniPlayerInfoBean.setTrack(actionInfo.track);
            mMiniPlayerInfoBean.setTrack_id(actionInfo.track_id);
            mMiniPlayerInfoBean.setActionKey(mSpeakerStatus.action_key);
            mMiniPlayerInfoBean.setAction(mSpeakerStatus.action);
            mMiniPlayerInfoBean.setArtist(actionInfo.artist);
            mMiniPlayerInfoBean.setBgImgSmall(actionInfo.bg_img_small);
        }

        onActionCallback(mSpeakerStatus.action_key);
    }

    /**
     * Checks the key against the stored play, volume, pause, previous and next keys in that order
     * and completes only the first match, with isTimeout false; a key that matches none of them is
     * ignored.
     */
    public void onActionCallback(String callbackKey) {
        Log.d(TAG, "actionKey:" + callbackKey);

        Log.d(TAG, "mKeyPlay:" + OrionActionKeyManager.getInstance().getKeyPlay());
        Log.d(TAG, "mKeyVolume:" + OrionActionKeyManager.getInstance().getKeyVolume());
        Log.d(TAG, "mKeyPause:" + OrionActionKeyManager.getInstance().getKeyPause());

        if (OrionActionKeyManager.getInstance().getKeyPlay().equals(callbackKey)) {
            onActionPlayCallback(false);
        } else if (OrionActionKeyManager.getInstance().getKeyVolume().equals(callbackKey)) {
            onActionVolumeCallback(false);
        } else if (OrionActionKeyManager.getInstance().getKeyPause().equals(callbackKey)) {
            onActionPauseCallback(false);
        } else if (OrionActionKeyManager.getInstance().getKeyPrevious().equals(callbackKey)) {
            onActionPreviousCallback(false);
        } else if (OrionActionKeyManager.getInstance().getKeyNext().equals(callbackKey)) {
            onActionNextCallback(false);
        }
    }

    public boolean isSpeakerNetworkOk() {
        return mNetworkStatus;
    }


    /**
     * Builds the request from the stored track info and the volume as a string, and overrides
     * domain and intent for previous ("5") and next ("4"). onSuccess and onFailed do nothing, so
     * an action completes only through a matching status or the timeout. onNotSupport completes it
     * at once by dispatching its own key.
     */
    private void postAction(final String action) {
        Slots.InverseControlAction.ActionValue actionValue = new Slots.InverseControlAction.ActionValue(mMiniPlayerInfoBean.getDomain(),
                mMiniPlayerInfoBean.getAlbum_id(),
                mMiniPlayerInfoBean.getAlbumTitle(),
                mMiniPlayerInfoBean.getTrack_id(),
                mMiniPlayerInfoBean.getSource(),
                mMiniPlayerInfoBean.getTrack(),
                mVolumeValue + "", "", 0);
        if ("5".equals(action)) {
            actionValue.domain = "general_command";
            actionValue.intent = "app_key_previous";
        } else if ("4".equals(action)) {
            actionValue.domain = "general_command";
            actionValue.intent = "app_key_next";
        }
        // The key is generated before the pending state is set up, because the timeout runnable
        // compares against it.
        final String actionKey = onPreparePost(action);

        OrionInverseControlManager.inverseControl(mActivity, actionKey, action, actionValue, new OrionInverseControlCallback() {
            @Override
            public void onSuccess(int code, String message) {
            }

            @Override
            public void onFailed(int code, String errorMessage) {
            }

            @Override
            public void onNotSupport() {
                onActionCallback(actionKey);
            }

        });
    }

    private String onPreparePost(final String action) {
        String actionKey = generateActionKey(action);
        onPreAction(actionKey, action);
        return actionKey;
    }

    /**
     * Sets the loading flag for the action, notifies the callbacks, reports the click, and
     * schedules the timeout. Volume ("2") is only reached through the debounce handler.
     */
    private void onPreAction(final String actionKey, final String action) {
        if ("1".equals(action)) {
            onActionPlayPost();
            ClickReport.report("展开播放器", "播放");
        } else if ("2".equals(action)) {
            onActionVolumePost();
            ClickReport.report("展开播放器", "音量");
        } else if ("0".equals(action)) {
            onActionPausePost();
            ClickReport.report("展开播放器", "暂停");
        } else if ("5".equals(action)) {
            ClickReport.report("展开播放器", "上一首");
            onActionPreviousPost();
        } else if ("4".equals(action)) {
            ClickReport.report("展开播放器", "下一首");
            onActionNextPost();
        }

        // 超时处理
        mMiniPlayerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Play, pause and volume time out only if their loading flag is still
                            // set, meaning no matching status has cleared it.
                            if ("1".equals(action)
                                    && OrionMiniPlayerLoadingManager.getInstance().isPlayLoading()) {// 播放
                                onActionPlayCallback(true);
                            } else if ("0".equals(action)
                                    && OrionMiniPlayerLoadingManager.getInstance().isPauseLoading()) {// 暂停
                                onActionPauseCallback(true);
                            } else if ("2".equals(action)
                                    && OrionMiniPlayerLoadingManager.getInstance().isVolumeLoading()) {// 音量
                                onActionVolumeCallback(true);
                            }

                            String currentTrackKey = mMiniPlayerInfoBean.getActionKey();
                            long currentTrackKeyTime = 0;
                            long actionKeyTime = 0;
                            try {
                                // Both keys are millisecond timestamps as strings; if either fails
                                // to parse, both become 0, so the comparison below passes.
                                currentTrackKeyTime = Long.valueOf(currentTrackKey);
                                actionKeyTime = Long.valueOf(actionKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                                currentTrackKeyTime = 0;
                                actionKeyTime = 0;
                            }

                            // 当前trackKey不晚于本次指令时，处理上一首/下一首超时
                            if (mMiniPlayerInfoBean != null && currentTrackKeyTime <= actionKeyTime) {
                                if ("5".equals(action)
                                        && OrionMiniPlayerLoadingManager.getInstance().isPreviousLoading()) {// 上一首
                                    onActionPreviousCallback(true);
                                } else if ("4".equals(action)
                                        && OrionMiniPlayerLoadingManager.getInstance().isNextLoading()) {// 下一首
                                    onActionNextCallback(true);
                                }
                            }

                        }
                    });
                }
            }
        }, INVERSE_TIME_OUT);
    }

    // 指令结果回调
    private void onActionPlayCallback(boolean isTimeout) {
        Log.d("", "onActionPlayCallback 1" + OrionMiniPlayerLoadingManager.getInstance().isPlayLoading());
        OrionMiniPlayerLoadingManager.getInstance().setPlayLoading(false);
        Log.d("", "onActionPlayCallback 2" + OrionMiniPlayerLoadingManager.getInstance().isPlayLoading());
        OrionActionKeyManager.getInstance().resetKeyPlay();
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionPlayCallback(isTimeout);
        }
        if (isTimeout) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("加载超时，播放失败");
                    }
                });
            }
        }
    }

    private void onActionPauseCallback(boolean isTimeout) {
        Log.d("", "onActionPauseCallback 1" + OrionMiniPlayerLoadingManager.getInstance().isPauseLoading());
        OrionMiniPlayerLoadingManager.getInstance().setPauseLoading(false);
        Log.d("", "onActionPauseCallback 2" + OrionMiniPlayerLoadingManager.getInstance().isPauseLoading());
        OrionActionKeyManager.getInstance().resetKeyPause();
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionPauseCallback(isTimeout);
        }
        if (isTimeout) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("加载超时，暂停失败");
                    }
                });
            }
        }
    }

    private void onActionPreviousCallback(boolean isTimeout) {
        Log.d("", "onActionPreviousCallback 1" + OrionMiniPlayerLoadingManager.getInstance().isPreviousLoading());
        OrionMiniPlayerLoadingManager.getInstance().setPreviousLoading(false);
        Log.d("", "onActionPreviousCallback 2" + OrionMiniPlayerLoadingManager.getInstance().isPreviousLoading());
        OrionActionKeyManager.getInstance().resetKeyPrevious();
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionPreviousCallback(isTimeout);
        }
        if (isTimeout) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("加载超时，播放上一首失败");
                    }
                });
            }
        }
    }

    private void onActionNextCallback(boolean isTimeout) {
        Log.d("", "onActionNextCallback 1" + OrionMiniPlayerLoadingManager.getInstance().isNextLoading());
        OrionMiniPlayerLoadingManager.getInstance().setNextLoading(false);
        Log.d("", "onActionNextCallback 2" + OrionMiniPlayerLoadingManager.getInstance().isNextLoading());
        OrionActionKeyManager.getInstance().resetKeyNext();
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionNextCallback(isTimeout);
        }
        if (isTimeout) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("加载超时，播放下一首失败");
                    }
                });
            }
        }
    }

    /**
     * Clears volume loading and adopts the speaker's reported volume only if no debounced volume
     * message is pending. This keeps an answer to an older request from overwriting a value the
     * user is still adjusting. Callbacks are notified either way, and exceptions are caught and
     * printed.
     */
    private void onActionVolumeCallback(boolean isTimeout) {
        try {
            Log.d("test_vvv", "onActionVolumeCallback 1" + OrionMiniPlayerLoadingManager.getInstance().isVolumeLoading());
            if (!OrionMiniPlayerLoadingManager.getInstance().isMsgSending()) {
                OrionMiniPlayerLoadingManager.getInstance().setVolumeLoading(false);
                mVolumeValue = getPlayerInfo().getVolume();
                Log.d("test_vvv", "onActionVolumeCallback 2" + OrionMiniPlayerLoadingManager.getInstance().isVolumeLoading());
                OrionActionKeyManager.getInstance().resetKeyVolume();
            }

            for (OrionIPlayerStateCallback callback : mStateCallbackList) {
                callback.onActionVolumeCallback(isTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these Post methods sets its action's loading flag and then notifies the callbacks
     * that a request is going out.
     */
    private void onActionPausePost() {
        OrionMiniPlayerLoadingManager.getInstance().setPauseLoading(true);
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionPausePost();
        }
    }

    private void onActionVolumePost() {
        Log.d("test_vvv", "onActionVolumePost" + OrionMiniPlayerLoadingManager.getInstance().isVolumeLoading());
        OrionMiniPlayerLoadingManager.getInstance().setVolumeLoading(true);
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionVolumePost();
        }
    }

    private void onActionPlayPost() {
        OrionMiniPlayerLoadingManager.getInstance().setPlayLoading(true);
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionPlayPost();
        }
    }

    private void onActionPreviousPost() {
        OrionMiniPlayerLoadingManager.getInstance().setPreviousLoading(true);
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionPreviousPost();
        }
    }

    private void onActionNextPost() {
        OrionMiniPlayerLoadingManager.getInstance().setNextLoading(true);
        for (OrionIPlayerStateCallback callback : mStateCallbackList) {
            callback.onActionNextPost();
        }
    }

    /**
     * The key is the current time in milliseconds, stored under the action's slot. An unknown
     * action gets a key that is not stored, so its status can never match.
     */
    private String generateActionKey(String action) {
        String actionKey = String.valueOf(System.currentTimeMillis());
        if ("1".equals(action)) {
            OrionActionKeyManager.getInstance().setKeyPlay(actionKey);
        } else if ("2".equals(action)) {
            OrionActionKeyManager.getInstance().setKeyVolume(actionKey);
        } else if ("0".equals(action)) {
            OrionActionKeyManager.getInstance().setKeyPause(actionKey);
        } else if ("5".equals(action)) {
            OrionActionKeyManager.getInstance().setKeyPrevious(actionKey);
        } else if ("4".equals(action)) {
            OrionActionKeyManager.getInstance().setKeyNext(actionKey);
        }

        return actionKey;
    }

    /**
     * Listeners are kept in a plain list: adding the same one twice notifies it twice, and
     * unregister removes one occurrence.
     */
    public void registerListener(OrionIPlayerStateCallback listener) {
        mStateCallbackList.add(listener);
    }

    public void unregisterListener(OrionIPlayerStateCallback listener) {
        mStateCallbackList.remove(listener);
    }

    /**
     * The Post methods fire when a request is sent. The Callback methods fire when a status
     * confirms it, or with isTimeout true after the timeout. onVolumeUiAdd and onVolumeUiReduce
     * report the clamped value after a local step.
     */
    public interface OrionIPlayerStateCallback {
        // 播放器状态回调
        void onActionPlayPost(); // 播放

        void onActionPausePost(); // 暂停

        void onActionPreviousPost();// 上一首

        void onActionNextPost();// 下一首

        void onActionVolumePost(); // 音量

        void onActionPlayCallback(boolean isTimeout); // 播放

        void onActionPauseCallback(boolean isTimeout); // 暂停

        void onActionPreviousCallback(boolean isTimeout); // 上一首

        void onActionNextCallback(boolean isTimeout); // 下一首

        void onActionVolumeCallback(boolean isTimeout); // 音量

        void onVolumeUiAdd(int volumeValue); // 音量调整

        void onVolumeUiReduce(int volumeValue); // 音量调整
    }

    @SuppressLint("HandlerLeak")
    private class MiniPlayerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The first message is handled almost at once and re-queued every 500 ms with the same
            // timestamp until that timestamp is more than 500 ms old. For example, changes at t=0
            // and t=300 end up sending one request around t=1300.
            if (msg.what == MSG_VOLUME) {
                Log.d(TAG, "current time:" + System.currentTimeMillis());
                if (System.currentTimeMillis() - (Long) msg.obj > VOLUME_DELAY_TIME) {
                    postAction("2");
                    // Clearing the pending flag after posting lets a later volume status update
                    // loading and the value again.
                    OrionMiniPlayerLoadingManager.getInstance().setMsgSending(false);
                } else {
                    Message message = new Message();
                    message.what = MSG_VOLUME;
                    message.obj = msg.obj;
                    sendMessageDelayed(message, VOLUME_DELAY_TIME);
                }
            }
        }
    }

}
