/*
 * Runs the robot card presenter against a local CallServer and IM messages injected with
 * TIMManager.receiveCustom, while the Card view turns each callback it cares about into a line in
 * the shared card list. The status test feeds a robot_work message and waits for the
 * screen-capture command. It then waits for CaptureManager to hold that command's msg_id, and only
 * after that feeds the matching capture message. The other tests check the capture command's token
 * parameter and that an invite followed by a disconnect raises a missed-call summary event on
 * EventBus.
 */
package com.qualefen.robotkidmobile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.RobotStateManager;
import com.qualefen.robotkidmobile.capture.CaptureCallback;
import com.qualefen.robotkidmobile.capture.CaptureManager;
import com.qualefen.robotkidmobile.contract.PlaybackContract;
import com.qualefen.robotkidmobile.event.VcallSummaryEvent;
import com.tencent.imsdk.TIMManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The interaction tab's robot card: the robot's work arrives over IM and is shown, a screen
 * capture of the running app is asked for and its picture shown; a call the robot gave up on
 * counts as missed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorPresenterTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, which
     * tearDown stops.
     */
    private final CallServer server = new CallServer();
    /**
     * Filled in callback order, so index 0 is the presenter's first callback, which the status
     * test expects to be the work text.
     */
    private final List<String> card = new ArrayList<>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void robotStatusCardAndScreenCapture() throws Exception {
        server.on("/robot/screen_capture/cmd", "{\"ret\":0,\"data\":{\"msg_id\":\"q-7\"}}")
                .start(RuntimeEnvironment.getApplication());
        // Registering the same subscriber twice on the default EventBus throws, and the singleton
        // may already be registered by an earlier test in the same JVM.
        if (!EventBus.getDefault().isRegistered(RobotStateManager.getInstance())) {
            RobotStateManager.getInstance().register();
        }
        MonitorPresenter presenter = new MonitorPresenter();
        presenter.bindPlayer(new Card());

        TIMManager.getInstance().receiveCustom("robot-1", "{\"cate\":\"robot_work\",\"data\":{\"rsn\":\"rsn-1\","
                + "\"work_list\":[{\"work_data\":{\"work\":\"run_app\",\"content\":{\"name\":\"Paint\"},"
                + "\"start_time\":\"100\",\"update_time\":\"160\"}}]}}");
        CallServer.await(() -> server.find("screen_capture/cmd") != null);
        // the command's answer (its msg_id) reaches the app before the picture
        CallServer.await(() -> pendingCaptures().containsKey("q-7"));
        // Its qid q-7 equals the msg_id in the server's reply, which is why it is sent only after
        // q-7 appears in pendingRequests.
        TIMManager.getInstance().receiveCustom("robot-1", "{\"cate\":\"robot_screen_capture\",\"qid\":\"q-7\","
                + "\"data\":{\"image_url\":\"http://img.example/shot.png\"}}");
        CallServer.await(() -> card.contains("picture http://img.example/shot.png"));

        assertTrue(card.toString(), card.get(0).startsWith("text ") && card.get(0).contains("Paint"));
        // 60 is update_time 160 minus start_time 100 from the work message; 3 is the type argument
        // updateProgress received.
        assertTrue(card.contains("time 60 3"));
        assertTrue(card.contains("picture http://img.example/shot.png"));
        // The capture command must carry rsn=rsn-1, the same value as the work message's rsn.
        assertTrue(server.find("screen_capture/cmd").contains("rsn=rsn-1"));
        presenter.next();
    }

    @Test
    public void theScreenCaptureCommandSendsTheTokenAsTokenNotAsFamily() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        CaptureManager.getInstance().requestCapture(new CaptureCallback() {
            public void onSuccess(String url) { }
            public void onFailure() { }
            public void onTimeout() { }
        });
        CallServer.await(() -> server.find("screen_capture/cmd") != null);
        String command = server.find("screen_capture/cmd");
        // The same value sent under fid instead of token fails this check.
        assertTrue(command, command.contains("token=tk-1") && !command.contains("fid=tk-1"));
    }

    @Test
    public void aCallTheRobotGaveUpOnCountsAsMissed() throws Exception {
        server.on("/user/vcall/summary", "{\"ret\":0,\"data\":{\"vcall_summary\":{\"unread_count\":1}}}")
                .start(RuntimeEnvironment.getApplication());
        Missed missed = new Missed();
        EventBus.getDefault().register(missed);

        // Invite and disconnect for the same call c-9, with no answer between them.
        CallServer.robotSignal("conf.invite", "c-9");
        CallServer.robotSignal("conf.disconnect", "c-9");
        CallServer.await(() -> !missed.counts.isEmpty());

        // Exactly one event, carrying the unread_count 1 from the summary reply registered above.
        assertEquals(List.of(1), missed.counts);
        EventBus.getDefault().unregister(missed);
    }

    /**
     * Records each VcallSummaryEvent's count in arrival order for as long as it is registered.
     */
    public static class Missed {
        final List<Integer> counts = new ArrayList<>();

        @Subscribe
        public void onSummary(VcallSummaryEvent event) {
            counts.add(event.getSummaryCount());
        }
    }

    /**
     * Only setSource, updateProgress and setError add lines, prefixed text, time and picture; the
     * other callbacks do nothing.
     */
    private class Card implements PlaybackContract.PlaybackPresenter {
        public void setSource(String text) {
            card.add("text " + text);
        }

        public void updateProgress(long seconds, int type) {
            card.add("time " + seconds + " " + type);
        }

        public void setError(String url) {
            card.add("picture " + url);
        }

        public void setPlaying(boolean playing) {
        }

        public void setProgress(int icon) {
        }

        public void setLoading(boolean loading) {
        }

        public void setDuration(int mode) {
        }

        public void setMuted(boolean canMonitor) {
        }

        public void setVolume(int color) {
        }
    }

    /**
     * Reads CaptureManager's private pendingRequests map by reflection so a test can wait for a
     * request to be registered; a missing field fails with an AssertionError.
     */
    private static Map<?, ?> pendingCaptures() {
        try {
            Field pending = CaptureManager.class.getDeclaredField("pendingRequests");
            pending.setAccessible(true);
            return (Map<?, ?>) pending.get(CaptureManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
