/*
 * Checks the outgoing video call: setUp registers an invite reply with call id c-1 and its push
 * and play urls. The call test launches ChatActivity for robot rsn-1 from a plain activity and
 * plays the robot's ringing and answer signals. It expects invite, ringing and connect requests,
 * then a disconnect on hang-up. showsRobot counts the robot's picture as shown when the first
 * child of frame_main_out holds a view tagged frame.
 */
package com.qualefen.robotkidmobile.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Video call: the phone calls the robot (invite, the robot rings and answers, its picture plays,
 * hang up). The robot's call to the phone: called/CalledFragmentTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCallTest {
    private final CallServer server = new CallServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // c-1 here is the call id the robot signals use and the connect and disconnect requests
        // must carry.
        server.on("/vapi/v1/conf/invite", "{\"ret\":0,\"data\":{\"call_id\":\"c-1\",\"hb_interval\":\"10\","
                + "\"tav\":{\"push_url\":\"rtmp://push/c-1\",\"play_url\":\"rtmp://play/c-1\"}}}")
                .start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns false rather than failing while frame_main_out is missing or empty, so
     * CallServer.await can poll it.
     */
    private static boolean showsRobot(ChatActivity activity) {
        ViewGroup main = activity.findViewById(R.id.frame_main_out);
        return main != null && main.getChildCount() > 0
                && ((ViewGroup) main.getChildAt(0)).findViewWithTag("frame") != null;
    }

    @Test
    public void callTheRobotAndHangUp() throws Exception {
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ChatActivity.start(tab, "rsn-1");
        // ChatActivity.start only starts the activity from tab; the Intent is taken back from
        // tab's shadow and built here.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();

        // A conf/ringing request is expected before any robot signal has been played.
        CallServer.await(() -> server.find("conf/ringing") != null);
        assertTrue(server.find("conf/invite").contains("called_uid=rsn-1"));
        assertTrue(server.find("conf/invite").contains("invite_type=conf"));
        CallServer.robotSignal("conf.ringing", "c-1");
        CallServer.robotSignal("conf.answer", "c-1");
        CallServer.await(() -> showsRobot(activity));

        assertTrue(showsRobot(activity));
        // Child 1 of view_animator is the expected state once the call is answered.
        assertEquals(1, ((ViewAnimator) activity.findViewById(R.id.view_animator)).getDisplayedChild());
        assertTrue(server.find("conf/connect").contains("call_id=c-1"));
        // the call keeps its own "token" beside the login token, which stays
        assertEquals("tk-1", com.qualefen.data.prefs.PrefsProvider.getPrefs().token().get());

        activity.findViewById(R.id.iv_hangup).performClick();
        CallServer.await(() -> server.find("conf/disconnect") != null);
        // Hang-up sends the call id with reason hangup, and the activity finishes itself.
        assertTrue(server.find("conf/disconnect").contains("call_id=c-1&reason=hangup"));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void openedWithoutAnActionShowsNoCall() {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class)).setup();
        // Without an action in the Intent, no call fragment is added.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
        controller.destroy();
    }
}
