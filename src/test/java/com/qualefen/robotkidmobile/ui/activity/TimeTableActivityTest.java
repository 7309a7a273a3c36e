/*
 * Drives the habit timetable against StubServer: opening it loads the habit list, and the add
 * button followed by the editor's confirm sends an add request. The second test saves the instance
 * state while the editor is open, builds a new activity from that Bundle and expects the editor to
 * show again and close on confirm.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The habit timetable: the day's habits are loaded; a new one (English reading, now) is added.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest {

    @After
    public void tearDown() {
        // Clears TabsRun's shared state after each test, since both tests sign in and open
        // screens.
        TabsRun.reset();
    }

    @Test
    public void addAHabit() throws Exception {
        TabsRun.signedIn("lee");
        TimeTableActivity table = TabsRun.open(TimeTableActivity.class, new Intent());
        assertNotNull(StubServer.lastRequest("/child/habit/list"));
        table.findViewById(R.id.btn_add_time_table).performClick();
        // Runs pending work so the editor is on screen before its confirm button is clicked.
        TabsRun.settle();
        table.findViewById(R.id.btn_confirm_edit).performClick();
        TabsRun.settle();
        StubServer.Req add = StubServer.lastRequest("/child/habit/add");
        // The new habit travels as JSON in the habit parameter and must have habit_type 1100.
        assertTrue(String.valueOf(add), add != null && add.p("habit").contains("\"habit_type\":\"1100\""));
    }

    /** The editor open when the process dies comes back with the screen, and still saves and closes. */
    @Test
    public void editorComesBackAfterProcessRestore() throws Exception {
        TabsRun.signedIn("mia");
        TimeTableActivity first = TabsRun.open(TimeTableActivity.class, new Intent());
        first.findViewById(R.id.btn_add_time_table).performClick();
        TabsRun.settle();
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, saved);
        // A new activity instance set up from the saved Bundle, as the system builds one when the
        // process is restored.
        TimeTableActivity table = Robolectric.buildActivity(TimeTableActivity.class, new Intent()).setup(saved).get();
        TabsRun.settle();
        assertTrue(table.findViewById(R.id.btn_confirm_edit).isShown());
        table.findViewById(R.id.btn_confirm_edit).performClick();
        TabsRun.settle();
        // Confirming in the restored editor must hide it again.
        assertFalse(table.findViewById(R.id.btn_confirm_edit).isShown());
    }
}
