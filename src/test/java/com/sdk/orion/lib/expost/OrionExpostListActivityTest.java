/*
 * Starts a stub server that answers any request matching "intent" with a two-parcel list, launches
 * the parcel list activity, and waits until its adapter holds both parcels. The test then lays the
 * list out so rows exist, checks the first row's status text, and checks that the request reached
 * the server.
 */
package com.sdk.orion.lib.expost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.lib.LibServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Express delivery: the parcels the server knows are listed with their carrier and status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionExpostListActivityTest {

    /**
     * A fresh server is built in setUp and stopped in tearDown, so each test sees only its own
     * answers.
     */
    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // The parcels sit in data_list nested inside data_list; the first item is the SIGN parcel
        // that row 0 later shows.
        server = new LibServer().answer("intent", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"data_list\":{\"data_list\":["
                + "{\"company\":\"SF\",\"cpCode\":\"SF\",\"status\":\"SIGN\",\"info\":\"Signed at the door\",\"date\":\"2020-01-02\",\"time\":\"10:00\"},"
                + "{\"company\":\"EMS\",\"cpCode\":\"EMS\",\"status\":\"TRANSPORT\",\"info\":\"On the way\",\"date\":\"2020-01-03\",\"time\":\"11:00\"}]}}}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parcelsAreListed() throws Exception {
        OrionExpostListActivity activity = Robolectric.buildActivity(OrionExpostListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills only after the server replies, so the test polls for a count of 2 before
        // asserting it.
        LibServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying the list out at a fixed 720 by 1280 binds the visible rows, so
        // getChildAt(0) has a view to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        TextView status = list.getChildAt(0).findViewById(R.id.text_expost_status);
        // Row 0 is the SIGN parcel, so this is the status text the adapter gives that status.
        assertEquals("-已签收", status.getText().toString());
        assertNotNull(server.find("intent"));
    }
}
