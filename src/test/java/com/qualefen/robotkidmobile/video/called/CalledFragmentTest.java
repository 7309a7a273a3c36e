/*
 * Covers calls coming from the robot: an invite, sent by CallServer.robotSignal or as a raw IM
 * message, is expected to start ChatActivity with the call id as session_id. One test answers
 * through CalledFragment.connectCall and checks the answer, connect and, on destroy, disconnect
 * requests. Another sends an invite without hb_interval, and the last shows that further invites
 * during a call are rejected as busy and open nothing. Two tests clear the busy flag on
 * VideoMessageManager.getInstance() at the end so it does not carry into later tests.
 */
package com.qualefen.robotkidmobile.video.called;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.video.ChatActivity;
import com.qualefen.videocall.lib.call.VideoMessageManager;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The robot calls the phone: its invite arrives over IM and opens the incoming-call screen; the
 * call is answered and the robot's picture plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalledFragmentTest {
    private final CallServer server = new CallServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answerTheRobotsCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        CallServer.robotSignal("conf.invite", "c-2");
        // peek leaves the Intent in place for the following getNextStartedActivity to take.
        CallServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("c-2", intent.getStringExtra("session_id"));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();
        // The first fragment is expected to be the incoming-call screen.
        CalledFragment called = (CalledFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // what the answer button does once the permission check passes (that check needs the
        // app's AppApplication, which this test runs without)
        called.connectCall();
        ViewGroup main = activity.findViewById(R.id.frame_main_out);
        // The robot's picture is expected as a child of frame_main_out once the call connects.
        CallServer.await(() -> main.getChildCount() > 0);

        assertTrue(((ViewGroup) main.getChildAt(0)).findViewWithTag("frame") != null);
        CallServer.await(() -> server.find("conf/connect") != null);
        assertTrue(server.find("conf/answer").contains("call_id=c-2"));
        // Destroying the activity is what ends the call here, and the disconnect must carry reason
        // hangup.
        controller.destroy();
        CallServer.await(() -> server.find("conf/disconnect") != null);
        assertTrue(server.find("conf/disconnect").contains("call_id=c-2&reason=hangup"));
    }

    @Test
    public void inviteWithoutAHeartbeatIntervalStillRings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        // The invite data has call_id, uid, invite_type and tav but no hb_interval, and must still
        // start the call screen.
        TIMManager.getInstance().receiveCustom("robot-1", "{\"cate\":\"conf\",\"event\":\"conf.invite\",\"data\":"
                + "{\"call_id\":\"c-5\",\"uid\":\"rsn-1\",\"invite_type\":\"conf\",\"tav\":{\"push_url\":\"rtmp://push/c-5\","
                + "\"play_url\":\"rtmp://play/c-5\"}}}");
        CallServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The null check turns a missing Intent into an assertion failure rather than a
        // NullPointerException.
        assertEquals("c-5", intent == null ? null : intent.getStringExtra("session_id"));
        VideoMessageManager.getInstance().setBusy(false);
    }

    @Test
    public void callsDuringTheCallAreRejectedAsBusy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        CallServer.robotSignal("conf.invite", "c-2");
        CallServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Takes c-2's Intent so the later peek only sees what c-3 or c-4 might start.
        shadowOf(app).getNextStartedActivity();
        CallServer.robotSignal("conf.invite", "c-3");
        // Waiting for c-3's request makes sure the second invite was handled before the third is
        // sent.
        CallServer.await(() -> server.find("call_id=c-3") != null);
        CallServer.robotSignal("conf.invite", "c-4");
        CallServer.await(() -> server.find("call_id=c-4") != null);

        String rejected = server.find("call_id=c-4");
        assertTrue(String.valueOf(rejected), rejected != null && rejected.contains("reason=busy"));
        // Neither busy invite may open another screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
        VideoMessageManager.getInstance().setBusy(false);
    }
}
