/*
 * Tests the voice query history screen against an SDK stub server that each test loads with its
 * own query_history answer. open clears the SDK's local history cache and starts the screen as the
 * interaction tab would. shown then lays the chat view out at a phone-sized 1080 by 1920 and
 * collects every text on it, so the assertions read the screen as drawn. The three tests cover
 * ordinary question-and-answer rows, the greeting card's notes button opening the SDK's notes
 * screen, and a DayBook card listed while the robot reports that it is playing.
 */
package com.qualefen.robotkidmobile.feature.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.note.OrionNoteActivity;
import com.sdk.orion.ui.baselibrary.db.OrionSpeakerHistoryLocal;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;

import java.util.ArrayList;
import java.util.Arrays;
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
 * shows what the child asked and what the robot answered, every entry of the page; the robot's
 * greeting card opens the SDK's notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryHistoryActivityTest {
    /**
     * Set by each test with its own canned answer and stopped in tearDown.
     */
    private LibServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the tree depth first and adds the text of each TextView, subclasses such as buttons
     * included, in child order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Measuring and laying out with exact sizes makes list views create and bind their rows before
     * the texts are read. Each call lays the tree out again, so repeated calls see rows that
     * arrived in between.
     */
    private static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    /** The voice history as the interaction tab opens it. */
    private static QueryHistoryActivity open() {
        // AppContext is given the application before the history cache is cleared and the screen
        // is opened.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // each test starts as a new install does, with no history cached by an earlier test of this
        // JVM: the page shows the cached list and the server's answer in whichever order they come
        new OrionSpeakerHistoryLocal().clearAll();
        // A plain activity stands in for the tab; QueryHistoryActivity.start is called on it, and
        // the intent it started builds the screen.
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        QueryHistoryActivity.start(tab);
        return Robolectric.buildActivity(QueryHistoryActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheRobotsQueryHistory() throws Exception {
        // Two entries, a story question and, 60 seconds later, a music question, each with an
        // answer; more is false, so a single page holds them all.
        server = new LibServer().answer("query_history", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"items\":["
                + "{\"historyId\":\"101\",\"createDt\":1700000000,\"request\":{\"domain\":\"story\",\"text\":\"Tell a story\"},"
                + "\"response\":{\"text\":\"Once upon a time\"}},{\"historyId\":\"102\",\"createDt\":1700000060,"
                + "\"request\":{\"domain\":\"music\",\"text\":\"Sing a song\"},\"response\":{\"text\":\"La la la\"}}],"
                + "\"timeline\":1700000060,\"count\":2,\"more\":false}}")
                .start();
        View history = open().findViewById(R.id.chat_view);
        // Both rows must be drawn before the assertions run, whichever of the cache or the server
        // answer arrives first.
        LibServer.await(() -> shown(history).contains("Sing a song") && shown(history).contains("Tell a story"));

        // find returns the recorded query_history request, so a non-null value proves the SDK
        // asked the server.
        assertTrue(server.find("query_history") != null);
        assertTrue(shown(history).toString(), shown(history).contains("Sing a song"));
        assertTrue(shown(history).contains("La la la"));
        // every row is drawn: the oldest below the load-more footer, the newest above the refresh header
        assertTrue(shown(history).contains("Tell a story"));
    }

    @Test
    public void theGreetingCardOpensTheNotes() throws Exception {
        // One entry with domain hi and no request text, which the screen draws as the greeting
        // card.
        server = new LibServer().answer("query_history", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"items\":["
                + "{\"historyId\":\"201\",\"createDt\":1700000000,\"request\":{\"domain\":\"hi\"},\"response\":{\"text\":\"Hello\"}}],"
                + "\"timeline\":1700000000,\"count\":1,\"more\":false}}")
                .start();
        QueryHistoryActivity activity = open();
        View history = activity.findViewById(R.id.chat_view);
        // Waits until the greeting card's notes button text is drawn.
        LibServer.await(() -> shown(history).contains("我的笔记"));
        // the finger taps the card's middle button, 我的笔记
        View notes = history.findViewById(R.id.hi_play_control);
        // A real press and release at (5, 5) inside the button, so the view's touch handling
        // decides whether the tap counts as a click.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            notes.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        // openNext returns the activity the tap started, already built.
        android.app.Activity note = LibServer.openNext();
        // Waits until the notes screen has loaded its content, which comes from the stub server.
        LibServer.await(() -> shown(note.getWindow().getDecorView()).contains("Mute"));

        assertTrue(note instanceof OrionNoteActivity);
        assertEquals("Common controls", ((TextView) note.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shown(note.getWindow().getDecorView()).containsAll(Arrays.asList("Volume", "Louder", "Playback", "Microphone")));
    }

    @Test
    public void aDayBookCardIsListedWhileTheRobotPlays() throws Exception {
        // One book entry whose card carries a DayBook element with a cover, a background, a track
        // id and a day book id, with need_buy false.
        server = new LibServer().answer("query_history", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"items\":["
                + "{\"historyId\":\"301\",\"createDt\":1700000000,\"request\":{\"domain\":\"book\",\"text\":\"Read me a book\"},"
                + "\"response\":{\"text\":\"Today's book\",\"data\":[{\"id\":\"d1\",\"title\":\"Day book\"}]},"
                + "\"card\":{\"text\":\"Today's book\",\"ui\":[{\"type\":\"DayBook\",\"attr\":{\"title\":\"Book of the day\","
                + "\"cover_image\":\"http://kid.example/img/b.png\",\"bg_url\":\"\"},\"bg\":{\"image\":\"http://kid.example/img/bg.png\"},"
                + "\"custom\":{\"track_id\":\"T1\",\"day_book_id\":7,\"price\":\"1.0\",\"need_buy\":false}}]}}],"
                + "\"timeline\":1700000000,\"count\":1,\"more\":false}}")
                .start();
        // the robot plays something that is not a track (no action_vod)
        SpeakerStatus playing = new SpeakerStatus();
        // The status holds only an action of 1, with no track fields set.
        playing.action = "1";
        // The status is reported before the screen opens, so the card is built while the SDK
        // already thinks the robot is playing.
        OrionSpeakerStatusManager.getInstance().updateSuccessStatus(playing);
        View history = open().findViewById(R.id.chat_view);
        // The DayBook card must still be listed under its title in that state.
        LibServer.await(() -> shown(history).contains("Book of the day"));

        assertTrue(shown(history).toString(), shown(history).contains("Book of the day"));
    }
}
