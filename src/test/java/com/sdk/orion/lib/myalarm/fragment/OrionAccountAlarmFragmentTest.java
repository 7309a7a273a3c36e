/*
 * Opens the alarm pages through OrionJumpUtil routes against stub servers and checks the list, a
 * save and two deletes. The first test uses the setUp server with two alarms and reads text from
 * the laid-out rows. The other two tests replace that server with one that answers set_alarm or
 * delete_alarm and lists a single alarm. They then swipe open the row's menu, press its first item
 * and confirm in the dialog. Each list is measured and laid out by hand before its rows are read.
 */
package com.sdk.orion.lib.myalarm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.lib.myalarm.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Alarms: the alarm route opens the list of the robot's alarms as the server has them; a new
 * alarm is saved, and a listed one deleted after confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionAccountAlarmFragmentTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // Two alarms: 7:05 on days 1 to 5 and 9:30 on days 6 and 7, each with the text the row's
        // date field shows.
        server = new LibServer().answer("intent", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":["
                + "{\"alarm_id\":1,\"type\":3,\"sub_type\":4,\"alarm_type\":1,\"text\":\"Weekdays\",\"time\":{\"hour\":7,\"minute\":5},\"week\":[1,2,3,4,5]},"
                + "{\"alarm_id\":2,\"type\":3,\"sub_type\":4,\"alarm_type\":1,\"text\":\"Weekends\",\"time\":{\"hour\":9,\"minute\":30},\"week\":[6,7]}]}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void alarmRouteListsTheAlarms() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.ALARM_CODE);
        Activity activity = LibServer.openNext();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is null-checked first since it may be set only after the reply arrives.
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Row 0 shows hour 7 and minute 5 padded to two digits as 07:05; row 1's date field shows
        // its alarm's text.
        assertEquals("07:05", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Weekends", ((TextView) list.getChildAt(1).findViewById(R.id.tv_dates)).getText().toString());
    }

    @Test
    public void newAlarmIsSavedAndAListedOneDeleted() throws Exception {
        // The setUp server is stopped and replaced, so this test's answers, including set_alarm
        // and delete_alarm, are the ones served.
        server.stop();
        server = new LibServer().answer("set_alarm", "{\"code\":\"200\",\"data\":{\"is_set\":true,\"alarm_id\":3}}")
                .answer("delete_alarm", "{\"code\":\"200\",\"data\":{\"is_deleted\":true}}")
                .answer("intent", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":[{\"alarm_id\":1,\"type\":3,"
                        + "\"sub_type\":4,\"alarm_type\":1,\"text\":\"Weekdays\",\"time\":{\"hour\":7,\"minute\":5},\"week\":[1],\"extra_info\":{\"ring_text\":\"Radio\"}}]}")
                .start();
        // a new alarm's default ring is the radio from 4:00 to 11:00: the phone's clock reads 7 o'clock
        int offset = Math.floorMod(7 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour(), 24);
        // For example, at 15:00 UTC the offset is floorMod(7 - 15, 24) = 16, which is above 14, so
        // the zone becomes UTC-8 and local time reads 7. Values 15 to 23 map to -9 to -1, keeping
        // the offset within -9 to +14.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        OrionJumpUtil.goToWhere(OrionJumpUtil.NEW_ALARM_CODE);
        Activity editor = LibServer.openNext();
        // Saves with the editor's default values; the test then waits for the editor to finish.
        editor.findViewById(R.id.text_save).performClick();
        LibServer.await(editor::isFinishing);
        // The saved request must carry an alarm_type field.
        assertTrue(server.find("set_alarm"), server.find("set_alarm").contains("\"alarm_type\""));
        assertEquals(editor.getString(R.string.orion_sdk_set_alarm_success), ShadowToast.getTextOfLatestToast());

        // The list is reopened; the intent answer now holds only alarm 1, so one row is expected.
        OrionJumpUtil.goToWhere(OrionJumpUtil.ALARM_CODE);
        Activity activity = LibServer.openNext();
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recycler_view);
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // a swipe to the left opens the row's menu
        list.smoothOpenRightMenu(0, 0);
        ((SwipeMenuLayout) list.getChildAt(0)).computeScroll();
        ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        // Pressing the dialog button with id common_dialog_btn_cancel is what leads to the delete
        // request here.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_cancel).performClick();
        // Waits for both the delete request and the delete-success toast; the toast text is
        // null-checked before equals.
        LibServer.await(() -> server.find("delete_alarm") != null && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.orion_sdk_delete_success)));
        // The delete request must name the listed alarm's id, 1.
        assertTrue(server.find("delete_alarm"), server.find("delete_alarm").contains("\"alarm_id\":1"));
    }

    @Test
    public void anAlarmOfAnotherTypeIsDeletedToo() throws Exception {
        server.stop();
        // Same delete flow as above, but the single alarm has alarm_type 2 and id 5, so the
        // request must carry id 5.
        server = new LibServer().answer("delete_alarm", "{\"code\":\"200\",\"data\":{\"is_deleted\":true}}")
                .answer("intent", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":[{\"alarm_id\":5,\"type\":3,"
                        + "\"sub_type\":4,\"alarm_type\":2,\"text\":\"Weekdays\",\"time\":{\"hour\":7,\"minute\":5},\"week\":[1],\"extra_info\":{\"ring_text\":\"Bell\"}}]}")
                .start();
        OrionJumpUtil.goToWhere(OrionJumpUtil.ALARM_CODE);
        Activity activity = LibServer.openNext();
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recycler_view);
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // smoothOpenRightMenu followed by one computeScroll opens the row's menu, so its first
        // button can be clicked.
        list.smoothOpenRightMenu(0, 0);
        ((SwipeMenuLayout) list.getChildAt(0)).computeScroll();
        ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_cancel).performClick();
        LibServer.await(() -> server.find("delete_alarm") != null);
        // On failure, the message lists all recorded requests.
        assertTrue(String.valueOf(server.requests), server.find("delete_alarm") != null && server.find("delete_alarm").contains("\"alarm_id\":5"));
    }
}
