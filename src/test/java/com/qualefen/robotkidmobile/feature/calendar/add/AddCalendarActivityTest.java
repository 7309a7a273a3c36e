/*
 * Signs in and opens the main screen, then builds a calendar cell for weekday 1 at minute 480. It
 * starts the add screen from the main screen with that cell and opens it from the intent that was
 * recorded. It taps the kind, the first alarm entry and its dialog's confirm, then save. Finally
 * it reads the last /ical/remind/add request the server recorded.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.content.Intent;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a reminder from an empty calendar cell (Monday 08:00): pick its kind, pick the title,
 * save; the calendar server gets the new reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCalendarActivityTest {

    @Test
    public void addAReminder() throws Exception {
        TabsRun.signedIn("kim");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        CalendarSlot cell = new CalendarSlot();
        cell.wdayList = new ArrayList<>();
        cell.wdayList.add(1);
        // Minutes since midnight: 8 × 60 = 480 is 08:00, and the request is expected to carry the
        // same number as the string "480".
        cell.startTime = 480;
        AddCalendarActivity.start(main, 2, cell);
        // AddCalendarActivity.start only records an intent on the main screen, and TabsRun.next
        // settles and then takes that intent to build the real screen.
        AddCalendarActivity add = TabsRun.open(AddCalendarActivity.class, TabsRun.next(main));
        add.findViewById(R.id.layout_clock).performClick();
        TabsRun.settle();
        add.findViewById(R.id.ll_first_alarm_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TabsRun.settle();
        add.findViewById(R.id.btn_confirm_edit).performClick();
        TabsRun.settle();
        StubServer.Req remind = StubServer.lastRequest("/ical/remind/add");
        // The request is passed as the failure message, so a missing request shows as "null".
        assertTrue(String.valueOf(remind), remind != null);
        assertEquals("480", remind.p("ical_start_time"));
        // The expected title is the one the first alarm entry gives once its dialog is confirmed.
        assertEquals("起床", remind.p("ical_title"));
    }
}
