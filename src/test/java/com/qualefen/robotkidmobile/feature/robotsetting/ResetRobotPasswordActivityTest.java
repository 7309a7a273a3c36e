/*
 * Tests the password reset that starts from robot settings. CallServer answers the config modify
 * request with a parent config whose admin password is 1234. RobotSettingsActivity.resetPassword
 * starts the reset screen, which is built from that intent. The password is typed twice and
 * confirmed, and the test waits for the success panel. Finally it checks both the request body
 * sent and the password shown.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Resetting the robot's lock password from the robot settings: the new password, typed twice, is
 * written to the robot's parent settings and shown once the server took it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetRobotPasswordActivityTest {
    private final CallServer server = new CallServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPasswordIsWrittenToTheRobot() throws Exception {
        // The canned reply echoes the new password as the robot's admin password, which the
        // success panel then shows.
        server.on("/robot/config/modify", "{\"ret\":0,\"data\":{\"config\":{\"parent\":{\"admin_password\":\"1234\"}}}}")
                .start(RuntimeEnvironment.getApplication());
        RobotSettingsActivity settings = Robolectric.buildActivity(RobotSettingsActivity.class).setup().get();
        // Called directly with a null view; the intent it starts is captured from the settings
        // activity's shadow.
        settings.resetPassword(null);
        ResetRobotPasswordActivity screen = Robolectric.buildActivity(ResetRobotPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_password)).setText("1234");
        ((EditText) screen.findViewById(R.id.et_password_confirm)).setText("1234");
        screen.findViewById(R.id.confirm).performClick();
        // The success panel turns visible only after the server's answer arrives, so the test
        // polls for it.
        CallServer.await(() -> screen.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);

        // The body must name the robot as rsn-1, use the parent config type and carry the new
        // password as raw JSON in cf_data.
        assertTrue(server.find("/robot/config/modify").contains("rsn=rsn-1&cf_type=parent&cf_data={\"admin_password\":\"1234\"}"));
        assertEquals("1234", ((TextView) screen.findViewById(R.id.tv_new_password)).getText().toString());
    }
}
