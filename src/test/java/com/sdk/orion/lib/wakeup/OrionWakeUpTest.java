/*
 * Drives the wake-up skill screens against a LibServer that answers each request whose text
 * contains a registered intent key with the body given for that key. The first test lists one
 * ring, opens it and saves, then expects a switch request. The second test swaps in a different
 * list entry, picks all seven rows of the day dialog and saves, then expects a modify request.
 * Both tests check the requests only after the detail page reports finishing.
 */
package com.sdk.orion.lib.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wake-up call: the list of wake-up rings, one opened, and an alarm that is on switched off; a ring
 * not set yet set for every day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionWakeUpTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // Three intents are answered: the list query with one entry, the skill detail with an
        // empty list, and the switch with a plain "ok" data value. start is called last, after all
        // answers are registered.
        server = new LibServer().answer("\"intent\":\"get_say_bad\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":["
                + "{\"id\":7,\"is_set\":0,\"alarm_id\":3,\"text\":\"Morning\",\"time\":\"07:30\",\"track_title\":\"Birds\","
                + "\"track_content\":\"Birds singing\",\"track_url\":\"http://res.vendor.example/birds.mp3\"}]}")
                .answer("\"intent\":\"skill_detail\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":[]}")
                .answer("\"intent\":\"get_say_bed_switch\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":\"ok\"}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wakeUpIsListedOpenedAndSwitchedOff() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.SAY_BED_CODE);
        Activity skill = LibServer.openNext();
        ListView list = skill.findViewById(R.id.wake_up_list);
        // The list fills only after its request returns, so the test waits until the adapter is
        // set and holds exactly the one entry from the answer.
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Building row 0 with a null convert view gives a fresh row whose title can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Birds", ((TextView) row.findViewById(R.id.wake_up_item_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        Activity detail = LibServer.openNext();
        assertEquals("Birds", ((TextView) detail.findViewById(R.id.wake_up_detail_title)).getText().toString());
        detail.findViewById(R.id.text_save).performClick();
        // The sent requests are checked only after this wait, so the save has had its chance to
        // reach the server.
        LibServer.await(detail::isFinishing);
        assertNotNull(server.find("\"intent\":\"get_say_bed_switch\""));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void ringNotSetIsSetForEveryDay() throws Exception {
        // Registered after start, this entry takes the place of the list answer from setUp for
        // this test. It has is_set 1 and no alarm id, text or time.
        server.answer("\"intent\":\"get_say_bad\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":["
                + "{\"id\":8,\"is_set\":1,\"track_title\":\"Sunrise\",\"track_url\":\"http://res.vendor.example/sun.mp3\"}]}");
        OrionJumpUtil.goToWhere(OrionJumpUtil.SAY_BED_CODE);
        Activity skill = LibServer.openNext();
        ListView list = skill.findViewById(R.id.wake_up_list);
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = LibServer.openNext();
        detail.findViewById(R.id.wake_up_alarm_type_layout).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ListView week = days.findViewById(R.id.normal_as_listview);
        // Clicks rows 0 to 6 of the dialog's list, so all seven are chosen before the OK button is
        // pressed.
        for (int day = 0; day < 7; day++) {
            week.performItemClick(week.getAdapter().getView(day, null, week), day, 0);
        }
        days.findViewById(R.id.normal_as_ok_btn).performClick();
        detail.findViewById(R.id.text_save).performClick();
        LibServer.await(detail::isFinishing);
        // No answer is registered for the modify intent, so the test only checks that such a
        // request was sent.
        assertNotNull(server.find("\"intent\":\"get_say_bed_modify\""));
        assertTrue(detail.isFinishing());
    }
}
