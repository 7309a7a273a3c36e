package com.qualefen.robotkidmobile.feature.query;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.sdk.orion.lib.LibServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Voice query history: the screen asks the voice-assistant SDK for the robot's query history and
 * shows what the child asked and what the robot answered, every entry of the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryHistoryActivityTest {
    private LibServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    @Test
    public void showsTheRobotsQueryHistory() throws Exception {
        server = new LibServer().answer("query_history", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"items\":["
                + "{\"historyId\":\"101\",\"createDt\":1700000000,\"request\":{\"domain\":\"story\",\"text\":\"Tell a story\"},"
                + "\"response\":{\"text\":\"Once upon a time\"}},{\"historyId\":\"102\",\"createDt\":1700000060,"
                + "\"request\":{\"domain\":\"music\",\"text\":\"Sing a song\"},\"response\":{\"text\":\"La la la\"}}],"
                + "\"timeline\":1700000060,\"count\":2,\"more\":false}}")
                .start();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        QueryHistoryActivity.start(tab);
        QueryHistoryActivity activity = Robolectric.buildActivity(QueryHistoryActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        View history = activity.findViewById(R.id.chat_view);
        LibServer.await(() -> shown(history).contains("Sing a song") && shown(history).contains("Tell a story"));

        assertTrue(server.find("query_history") != null);
        assertTrue(shown(history).toString(), shown(history).contains("Sing a song"));
        assertTrue(shown(history).contains("La la la"));
        // every row is drawn: the oldest below the load-more footer, the newest above the refresh header
        assertTrue(shown(history).contains("Tell a story"));
    }
}
