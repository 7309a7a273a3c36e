/*
 * Sends content to the robot for playback and reports the outcome to a PlaybackListener. Each play
 * method serializes its list to JSON with Gson and posts it through the VOD service, together with
 * the stored account id. A successful reply records its message id and arms a 5-second timeout. A
 * matching ResultEvent from EventBus then cancels the timeout and reports either finish or a block
 * reason. The constructor registers on EventBus, so release must be called to unregister and drop
 * the listener.
 */
package com.qualefen.robotkidmobile.feature.content;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.bean.WorkDataSlot;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.data.entity.Message;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.vod.VodService;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.RobotStateManager;
import com.qualefen.robotkidmobile.event.ResultEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayVodPresenter implements ContentContract.ContentView {
    private final Gson gson;
    private final VodService vodService;
    /**
     * Holds only the most recent reply's id, so results for earlier requests no longer match and
     * are ignored.
     */
    private String playingMessageId;
    private ContentContract.PlaybackListener listener;

    /**
     * new Handler() binds to the looper of the constructing thread, so the timeout runs on that
     * thread.
     */
    private final Handler handler;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.showMessage("点播超时,请稍后点播");
            }
        }
    };

    public PlayVodPresenter(ContentContract.PlaybackListener listener) {
        this.listener = listener;

        this.gson = new Gson();
        this.handler = new Handler();
        this.vodService = PhoneRetrofitAdapter.getVodService();
        EventBus.getDefault().register(this);
    }


    /**
     * Wraps the single item in a one-element list, so the JSON sent is an array.
     */
    public void playVod(@NonNull Vod.Content vod) {
        List<Vod.Content> list = new ArrayList<>();
        list.add(vod);
        playVods(list);
    }

    public void playVods(@NonNull List<Vod.Content> vods) {
        sendPlayRequest(gson.toJson(vods));
    }

    public void playBooks(@NonNull List<BookBean> books) {
        sendPlayRequest(gson.toJson(books));
    }

    public void playWords(@NonNull List<EnScenesWordBean> books) {
        sendPlayRequest(gson.toJson(books));
    }

    private void sendPlayRequest(String data) {
        if (listener != null) {
            listener.onRequestStarted();
        }

        // The account id is read at send time, so it reflects whatever account is currently
        // stored.
        String accountId = PrefsProvider.getPrefs().accountId().get();
        vodService.playContent(accountId, data).enqueue(new Callback<Resp<Message>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<Message>> call,
                    @NonNull Response<Resp<Message>> response) {
                if (listener == null) return;
                Resp<Message> body = response.body();
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    // Wait for the robot's result event; report a timeout if none arrives
                    playingMessageId = body.getData().messageId;
                    // Removing first keeps at most one timeout pending. If a second reply comes 2
                    // s after the first, the first timer is dropped, and the message appears 5 s
                    // after the second reply unless its result arrives first.
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, 5000);
                } else {
                    // Covers HTTP errors and replies without a body or data; response.message() is
                    // the HTTP status text.
                    listener.showMessage(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp<Message>> call, @NonNull Throwable t) {
                if (listener == null) return;
                listener.showMessage(t.getMessage());
            }
        });
    }

    public void playIfOnline(Vod.Content vod) {
        // Each slot whose work is "offline" shows the offline message and is skipped, while any
        // other value marks the robot online. One offline slot plus one other gives a single
        // message and still plays; an empty list plays nothing and shows the message once.
        List<WorkDataSlot> workStates = RobotStateManager.getInstance().getWorkDataSlots();
        boolean online = false;
        for (WorkDataSlot workSlot : workStates) {
            String work = workSlot.getWork();
            switch (work) {
                case "offline":
                    listener.showMessage("豹豹龙已离线");
                    continue;
            }
            online = true;
        }
        if (online) {
            playVod(vod);
        } else if (workStates.isEmpty()) {
            listener.showMessage("豹豹龙已离线");
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        listener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        Log.d("PlayVodPresenter", "onMessageEvent() called with: event = [" + event.code + "]");
        // TextUtils.equals accepts null ids; results for other messages, or any result after
        // release, are dropped before the timeout is touched.
        if (listener == null || !TextUtils.equals(playingMessageId, event.message)) return;
        handler.removeCallbacks(timeoutRunnable);
        if (event.isSuccess()) {
            listener.onPlaybackFinished();
        } else {
            showPlayBlocked(event.code);
        }
    }

    /**
     * Each of codes 1 to 4 selects its own fixed message, and the resulting text is passed to
     * showMessage whatever the code.
     */
    private void showPlayBlocked(int reason) {
        String msg = "";

        switch (reason) {
            case 1:
                msg = "娱乐限时生效中，无法点播";
                break;

            case 2:
                msg = "护眼锁屏中，无法点播";
                break;

            case 3:
                msg = "夜间休息时段，无法点播";
                break;

            case 4:
                msg = "视频通话中，无法点播";
                break;

            default:
                break;
        }
        listener.showMessage(msg);
    }

    @Override
    public void execute() {

    }


}
