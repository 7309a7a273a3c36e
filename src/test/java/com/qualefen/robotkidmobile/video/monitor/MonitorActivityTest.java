/*
 * Checks monitoring: MonitorActivity, started from a plain activity, invites robot rsn-1 with
 * invite_type rvms, and the registered reply gives call m-1 and its urls. Only once the
 * presenter's CallSession holds the play url does the test play the robot's answer. It then waits
 * for the picture in frame_content, opens the photo dialog, taps its share button and checks the
 * resulting Intent. Finally, destroy is expected to send a hang-up disconnect. session reads the
 * CallSession out of the activity's presenter by reflection.
 */
package com.qualefen.robotkidmobile.video.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MonitorLayout;
import com.qualefen.videocall.lib.call.CallSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Monitoring: the robot is invited to a monitoring call, answers, its picture plays; a photo is
 * taken from it and shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorActivityTest {
    private final CallServer server = new CallServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void watchTheRobotTakeAPhotoAndShareIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.on("/vapi/v1/conf/invite", "{\"ret\":0,\"data\":{\"call_id\":\"m-1\",\"hb_interval\":\"10\","
                + "\"tav\":{\"push_url\":\"rtmp://push/m-1\",\"play_url\":\"rtmp://play/m-1\"}}}").start(app);
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MonitorActivity.start(tab);
        ActivityController<MonitorActivity> controller = Robolectric.buildActivity(MonitorActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup();
        MonitorActivity activity = controller.get();
        CallServer.await(() -> server.find("conf/invite") != null);
        assertTrue(server.find("conf/invite").contains("invite_type=rvms"));
        assertTrue(server.find("conf/invite").contains("called_uid=rsn-1"));
        // the robot answers once the app holds the invite's reply (its play url)
        CallServer.await(() -> "rtmp://play/m-1".equals(session(activity).getPlayUrl()));

        // m-1 is the call id from the invite reply registered above.
        CallServer.robotSignal("conf.answer", "m-1");
        MonitorLayout picture = activity.findViewById(R.id.frame_content);
        CallServer.await(() -> picture.findViewWithTag("frame") != null);
        assertNotNull(picture.findViewWithTag("frame"));

        // This button is expected to take the photo and bring up the share dialog.
        activity.findViewById(R.id.iv_camera_zoom_out).performClick();
        CallServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wechat).performClick();

        // The share goes out as ACTION_SEND with the photo as a .jpg stream.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".jpg"));
        // Destroying the activity ends the monitoring call with reason hangup.
        controller.destroy();
        CallServer.await(() -> server.find("conf/disconnect") != null);
        assertTrue(server.find("conf/disconnect").contains("call_id=m-1&reason=hangup"));
    }

    /**
     * Follows two private fields, presenter then videoCall; a missing field fails with an
     * AssertionError.
     */
    private static CallSession session(MonitorActivity activity) {
        try {
            Field presenter = MonitorActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            // videoCall is declared on MonitorPresenter, the class of the object held in
            // presenter.
            Field call = MonitorPresenter.class.getDeclaredField("videoCall");
            call.setAccessible(true);
            return (CallSession) call.get(presenter.get(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
