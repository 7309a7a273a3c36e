/*
 * Tests the voice message board against a CallServer that is started with the application and
 * stopped after each test. The board is opened the way the app opens it, through
 * MessageBoardActivity.start on a plain host activity. A press, hold and release on the record
 * button sends a clip. The test waits for the reply's notification and reads the board's row types
 * through the adapter, before the board is closed and again after it is reopened.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Message board: a voice message is recorded (press, hold, release) and sent to the robot; the
 * robot's voice reply arrives as a notification and shows on the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageBoardActivityTest {
    /**
     * One server per test instance; it is started inside the test and stopped in tearDown.
     */
    private final CallServer server = new CallServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the board through MessageBoardActivity.start, so the real screen is built from the
     * intent start produced and keeps any extras it adds.
     */
    private static ActivityController<MessageBoardActivity> open(Application app) {
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MessageBoardActivity.start(tab);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        return Robolectric.buildActivity(MessageBoardActivity.class, intent).setup();
    }

    /**
     * Returns the item type of each data position, 0 to getDataCount() - 1, in order, so the test
     * can compare the board's rows as a string such as [4, 2].
     */
    private static int[] rows(MessageBoardActivity activity) {
        Adapter adapter = (Adapter) ((RobotRecyclerView) activity.findViewById(R.id.recycler_view))
                .getRecyclerView().getAdapter();
        int[] types = new int[adapter.getDataCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemType(i);
        }
        return types;
    }

    @Test
    public void sendAVoiceMessageAndSeeTheRobotsReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        // Recording needs RECORD_AUDIO; it is granted before the board opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MessageBoardActivity> board = open(app);
        View record = board.get().findViewById(R.id.fiv_record);

        long down = SystemClock.uptimeMillis();
        // Both events share the same down time; the release is stamped 1200 ms later to match the
        // real sleep between them.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1200); // the recorder measures the clip by the wall clock
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 5, 5, 0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the robot's reply has posted a notification, which happens off the main flow
        // of the test.
        CallServer.await(() -> shadowOf(notifications).size() > 0);

        assertEquals(1, shadowOf(notifications).size());
        // Right after sending, the open board shows only the time label (4) and the sent voice
        // (2); the reply is not yet a row.
        assertEquals("[4, 2]", java.util.Arrays.toString(rows(board.get())));
        // The first board is destroyed so the reopen below builds a fresh activity that loads the
        // stored messages.
        board.pause().stop().destroy();

        // the reply is on the board when it is opened again: time label, sent voice, robot's voice
        ActivityController<MessageBoardActivity> again = open(app);
        // Polls until the reloaded board has its third row, the robot's voice reply.
        CallServer.await(() -> rows(again.get()).length == 3);
        assertEquals("[4, 2, 1]", java.util.Arrays.toString(rows(again.get())));
        again.pause().stop().destroy();
    }
}
