/*
 * Builds an order from JSON with Gson and starts the order detail activity with an intent carrying
 * the order and a result listener. The test checks the shown name and price. A pay click must
 * start another activity, and backing out afterwards must report code 902 to the listener once and
 * finish the page. The stub server has no canned answers.
 */
package com.sdk.orion.lib.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.eq.R;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Orders: the order is shown, paying opens the pay page, and leaving unpaid is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionOrderDetailActivityTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        server = new LibServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void orderLeftUnpaidIsReported() {
        // Records each listener call in order: "paid" on success, the code on error.
        final List<String> answers = new ArrayList<>();
        SpeakerHistory.OrderBean order = new Gson().fromJson("{\"orderNo\":\"o1\",\"amount\":\"12\",\"subject\":\"Stories\"}",
                SpeakerHistory.OrderBean.class);
        // getIntent takes the listener along with the order; every result the activity reports
        // lands in answers.
        Intent intent = OrionOrderDetailActivity.getIntent(RuntimeEnvironment.getApplication(), order, new ResponseCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add("paid");
            }

            @Override
            public void onError(String code, String message) {
                answers.add(code);
            }
        });
        OrionOrderDetailActivity activity = Robolectric.buildActivity(OrionOrderDetailActivity.class, intent).setup().get();
        assertEquals("Stories", ((TextView) activity.findViewById(R.id.order_name)).getText().toString());
        // The price only has to contain the amount, so any text around 12 is allowed.
        assertTrue(((TextView) activity.findViewById(R.id.order_price)).getText().toString().contains("12"));

        activity.findViewById(R.id.pay_button).performClick();
        // The test only checks that some activity was started, not which one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        // Exactly one error, with code 902, and no "paid" entry.
        assertEquals("[902]", answers.toString());
        assertTrue(activity.isFinishing());
    }
}
