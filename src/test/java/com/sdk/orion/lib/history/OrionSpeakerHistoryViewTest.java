/*
 * Exercises the speaker history view in two ways. The first test hosts the view in a bare activity
 * and wires its load-init hook to the client's history query. The stub server's two items then
 * flow through loadFirstData into the list. The second test plays two PCM files through the audio
 * manager while a Robolectric audio listener parks each writer thread at a chosen chunk. It then
 * releases them one at a time to check that the second recording reports its finish only after its
 * own data is written.
 */
package com.sdk.orion.lib.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.support.v7.widget.RecyclerView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.widgets.audioplay.OrionAudioPlayer;
import com.sdk.orion.orion.OrionClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** History: what was said to the robot comes from the server into the history list, as the app's query page loads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionSpeakerHistoryViewTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // The answer is keyed on query_history, the same string find checks afterwards; timeline
        // and the two items are what loadFirstData receives.
        server = new LibServer().answer("query_history", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"timeline\":5,\"items\":["
                + "{\"historyId\":\"101\",\"createDt\":1577930000,\"request\":{\"text\":\"tell a story\",\"domain\":\"story\"},\"response\":{\"text\":\"Once upon a time\"}},"
                + "{\"historyId\":\"102\",\"createDt\":1577930100,\"request\":{\"text\":\"sing a song\",\"domain\":\"music\"},\"response\":{\"text\":\"La la la\"}}]}}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void historyFromTheServerIsListed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the view is constructed, so the view inflates its children with the SDK
        // theme.
        activity.setTheme(com.sdk.orion.ui.baselibrary.R.style.orion_sdk_default_theme);
        final OrionSpeakerHistoryView view = new OrionSpeakerHistoryView(activity, null);
        activity.setContentView(view);
        // The test relies on the view calling onLoadInit once a listener is set. The hook answers
        // with a real client query for offset 0 and 10 items, routing success to loadFirstData and
        // failure to onFirstLoadFail.
        view.setOnOperateListener(new HostListener() {
            @Override
            public void onLoadInit() {
                OrionClient.getInstance().getQueryHistoryList(0, 10, 0, "sp1", "dev1", new JsonCallback<SpeakerHistory>() {
                    @Override
                    public void onSucceed(SpeakerHistory data) {
                        view.loadFirstData(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.onFirstLoadFail(message);
                    }
                });
            }
        });
        RecyclerView list = view.findViewById(R.id.home_list_view);
        // The adapter is null-checked first because it can be absent before the first load
        // completes; the count is compared with >= rather than == 2.
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(server.find("query_history") != null);
        // After a successful load the view stays on its first child.
        assertEquals(0, view.getDisplayedChild());
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void aRecordingTappedWhileAnotherIsWritingFinishesAtItsEnd() throws Exception {
        // Twice the minimum buffer for 8000 Hz stereo 16-bit PCM. The listener tells writes apart
        // by their first byte, so every byte of a chunk carries the same value.
        int chunk = 2 * AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // The first file is three chunks of 1, so each of its writes starts with 1. The second
        // file starts with a chunk of 10, followed by chunks of 11 and 12.
        File first = pcm(chunk, 1, 1, 1);
        File second = pcm(chunk, 10, 11, 12);
        // The held latches tell the test that a writer is parked; the go latches release it. Every
        // wait is bounded at 5 seconds so nothing waits forever.
        CountDownLatch firstHeld = new CountDownLatch(1), secondHeld = new CountDownLatch(1);
        CountDownLatch firstGo = new CountDownLatch(1), secondGo = new CountDownLatch(1);
        AtomicInteger firstWrites = new AtomicInteger(), secondFinished = new AtomicInteger();
        // Filled from inside the listener with the threads doing the writes, so the test can join
        // them after releasing each one.
        Thread[] writers = new Thread[2];
        // A device's write blocks while the track plays: the first recording is held in its second
        // chunk, the second in its first.
        ShadowAudioTrack.OnAudioDataWrittenListener device = (track, data, format) -> {
            try {
                // Only the second write that starts with 1 is held. The first write passes, and
                // later chunks pass too, because the count has moved past 2.
                if (data[0] == 1 && firstWrites.incrementAndGet() == 2) {
                    writers[0] = Thread.currentThread();
                    firstHeld.countDown();
                    firstGo.await(5, TimeUnit.SECONDS);
                } else if (data[0] == 10) {
                    writers[1] = Thread.currentThread();
                    secondHeld.countDown();
                    secondGo.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
        ShadowAudioTrack.addAudioDataListener(device);
        try {
            OrionAudioManager manager = new OrionAudioManager();
            // No listener is needed for the first recording; its writer only has to reach the held
            // chunk before the second play starts.
            manager.playVoice(first.getPath(), null);
            assertTrue(firstHeld.await(5, TimeUnit.SECONDS));
            // Starting the second recording while the first writer is parked is the case under
            // test.
            manager.playVoice(second.getPath(), new OrionAudioPlayer.AudioPlayListener() {
                public void onStart() {
                }

                public void onFinish() {
                    secondFinished.incrementAndGet();
                }
            });
            assertTrue(secondHeld.await(5, TimeUnit.SECONDS));
            // Releasing and joining the first writer lets the first recording end; that end must
            // not count as the second recording's finish.
            firstGo.countDown();
            writers[0].join(5000);
            // The second recording's first chunk is still being written, so it has not finished.
            assertEquals(0, secondFinished.get());
            secondGo.countDown();
            writers[1].join(5000);
            // Once its own writer completes, the second recording reports exactly one finish.
            assertEquals(1, secondFinished.get());
        } finally {
            // The listener is registered through a static method, so it is removed even when an
            // assertion fails, keeping it out of later tests.
            ShadowAudioTrack.removeAudioDataListener(device);
        }
    }

    /** A recording of one chunk of each value. */
    private static File pcm(int chunk, int... values) throws Exception {
        File file = File.createTempFile("voice", ".pcm");
        file.deleteOnExit();
        // Byte i gets values[i / chunk]. With values 10, 11, 12, bytes 0 to chunk-1 are 10, the
        // next chunk is 11 and the last is 12.
        byte[] data = new byte[chunk * values.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) values[i / chunk];
        }
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * Leaves onLoadInit abstract and gives every other listener method an empty body, with both
     * item-click overloads returning false, so a test supplies only the load hook.
     */
    private abstract static class HostListener implements OrionSpeakerHistoryView.OnOperateListener {
        public void onLoadTop() {
        }

        public void onLoadBottom() {
        }

        public boolean onClickItem(int type, SpeakerHistory.OrderBean data) {
            return false;
        }

        public boolean onClickItem(int type, SpeakerHistory.History data) {
            return false;
        }

        public void onFlingHiItem() {
        }

        public void onClickListInfo(int type) {
        }
    }
}
