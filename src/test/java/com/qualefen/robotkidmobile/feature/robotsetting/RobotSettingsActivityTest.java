/*
 * Tests the eye-care switch of the robot settings screen against a CallServer whose config handler
 * keeps a mutable parent config. Each config request that carries a change is merged into that
 * config, and every reply returns the whole of it. A write therefore decides what the next read
 * shows. The test waits for the first read, switches eye care off, checks the write, clears the
 * recorded requests, and reopens the screen from the same host to read the setting back.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Robot settings: the robot's parent settings are loaded, eye care is switched off, and the
 * change, written to the server, is what the screen reads back when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotSettingsActivityTest {
    private final CallServer server = new CallServer();
    /**
     * The server's current parent config for the robot; eye care starts enabled as "1", and config
     * merges each change into it.
     */
    private final JsonObject parent = new JsonParser().parse("{\"enable_eyecare\":\"1\",\"eyecare_use_time\":1200,"
            + "\"eyecare_lock_time\":2700,\"enable_sleep\":\"1\",\"sleep_start_time\":79200,"
            + "\"sleep_end_time\":25200}").getAsJsonObject();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the text after cf_data= (8 characters) up to the next &, parses it as JSON and copies
     * each key into parent, overwriting what is there. Example: cf_data={"enable_eyecare":"0"}
     * sets enable_eyecare to "0", and every later reply carries that value. Requests without
     * cf_data change nothing and get the current config. The JSON is not URL-decoded and must not
     * contain &.
     */
    private String config(String request) {
        int data = request.indexOf("cf_data=");
        if (data >= 0) {
            JsonObject change = new JsonParser().parse(request.substring(data + 8).split("&")[0]).getAsJsonObject();
            change.entrySet().forEach(e -> parent.add(e.getKey(), e.getValue()));
        }
        return "{\"ret\":0,\"data\":{\"config\":{\"parent\":" + parent + "}}}";
    }

    /**
     * Starts the settings screen through its own start method on the host and builds it from the
     * captured intent, so both opens get the same extras.
     */
    private static ActivityController<RobotSettingsActivity> open(Activity tab) {
        RobotSettingsActivity.start(tab);
        return Robolectric.buildActivity(RobotSettingsActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
    }

    @Test
    public void switchEyeCareOffAndReadItBack() throws Exception {
        // The same handler answers the reads and the modify, so the change it merges is what later
        // reads return.
        server.on("/robot/config", this::config).start(RuntimeEnvironment.getApplication());
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<RobotSettingsActivity> screen = open(tab);
        CompoundButton eyeCare = screen.get().findViewById(R.id.switch_eye);
        // The switch starts checked only after the read has returned enable_eyecare "1".
        CallServer.await(() -> server.find("/robot/config?") != null && eyeCare.isChecked());
        assertTrue(eyeCare.isChecked());

        // Clicking toggles the switch off, and the screen then sends the modify request.
        eyeCare.performClick();
        CallServer.await(() -> server.find("/robot/config/modify") != null);
        assertTrue(server.find("/robot/config/modify").contains("rsn=rsn-1&cf_type=parent&cf_data={\"enable_eyecare\":\"0\"}"));
        // The first screen is closed fully before reopening, so the second reads the config
        // afresh.
        screen.pause().stop().destroy();

        // Clearing the recorded requests makes the next find see only the reopened screen's read;
        // parent keeps the change.
        server.requests.clear();
        ActivityController<RobotSettingsActivity> again = open(tab);
        CompoundButton readBack = again.get().findViewById(R.id.switch_eye);
        CallServer.await(() -> server.find("/robot/config?") != null);
        // The read and the switch update happen one after another, so the unchecked state is
        // awaited separately.
        CallServer.await(() -> !readBack.isChecked());
        assertFalse(readBack.isChecked());
    }
}
