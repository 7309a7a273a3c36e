package com.sdk.orion.lib.myalarm.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.lib.myalarm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Alarms: the alarm route opens the list of the robot's alarms as the server has them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionAccountAlarmFragmentTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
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
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("07:05", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Weekends", ((TextView) list.getChildAt(1).findViewById(R.id.tv_dates)).getText().toString());
    }
}
