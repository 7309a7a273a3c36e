/*
 * Runs the full-screen player, and the mini player inside a hosted page, against a LocalServer
 * that records only inverse_control requests and answers every request with the STATUS speaker
 * status. Each test pushes a status into OrionSpeakerStatusManager and idles the main looper so
 * the views update. It then clicks a button and waits for the next recorded request, whose decoded
 * text must hold the expected action number and fields.
 */
package com.sdk.orion.ui.baselibrary.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.ui.baselibrary.LocalServer;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.UiTestApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen.MiniPlayerScreenActivity;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen.OrionActionKeyManager;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen.OrionMiniPlayerStateController;
import com.sdk.orion.ui.baselibrary.plantform.qqmusic.QqMusicManageFragment;
import com.sdk.orion.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The mini player of the SDK's pages and the full screen player shows what the speaker plays and sends its buttons to the speaker through
 * OrionClient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class MiniPlayerTest {

    /**
     * Volume 5, the track and the artist here are what the first test expects on screen and in the
     * play and volume requests.
     */
    private static final String STATUS = "{\"action\":\"0\",\"volume\":5,\"network_ok\":true,"
            + "\"action_vod\":{\"track\":\"Little Star\",\"artist\":\"Kids\",\"domain\":\"music\"}}";

    private LocalServer server;
    /**
     * The same list as the server's, read by awaitRequest while the server thread appends to it.
     */
    private List<String> requests;

    @Before
    public void setUp() throws Exception {
        // Every answer, the status polls included, tells of the speaker online and paused.
        server = new LocalServer("inverse_control", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":" + STATUS + "}");
        requests = server.requests;
        SpeakerInfo speaker = new SpeakerInfo();
        speaker.speakerId = "sp1";
        speaker.speakerDeviceId = "dev1";
        speaker.version = "1.9.0";
        // Both calls run before any test builds a player, so the speaker sp1 is in place when
        // requests are made.
        Constant.saveTempSpeakerInfo(speaker);
        Constant.saveSpeakerInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each round idles the main looper for 100 ms of simulated time, which runs delayed posts such
     * as the 500 ms volume delay, then sleeps 10 ms of real time, for up to 500 rounds. It returns
     * the count-th recorded request, counted from 1, and throws if fewer arrived.
     */
    private String awaitRequest(int count) throws InterruptedException {
        for (int i = 0; i < 500 && requests.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return requests.get(count - 1);
    }

    @Test
    public void showsTheSpeakersTrackAndSendsPlayNextAndVolume() throws Exception {
        MiniPlayerScreenActivity activity = Robolectric.buildActivity(MiniPlayerScreenActivity.class).setup().get();
        SpeakerStatus status = new Gson().fromJson(STATUS, SpeakerStatus.class);
        OrionSpeakerStatusManager.getInstance().updateSuccessStatus(status);
        // Runs the posted status update so the title and subtitle show the track and artist.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Little Star", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Kids", ((TextView) activity.findViewById(R.id.sub_title)).getText().toString());

        activity.findViewById(R.id.ib_play).performClick();
        String play = awaitRequest(1);
        assertTrue(play, play.contains("\"action\":\"1\"") && play.contains("\"track\":\"Little Star\""));

        activity.findViewById(R.id.ib_next).performClick();
        String next = awaitRequest(2);
        assertTrue(next, next.contains("\"action\":\"4\"") && next.contains("app_key_next"));

        // The volume is sent once the buttons have been left alone for 500 ms.
        activity.findViewById(R.id.ib_add_volume).performClick();
        String volume = awaitRequest(3);
        // The plus button raises the shown volume from 5 by one, so the request carries "6".
        assertTrue(volume, volume.contains("\"action\":\"2\"") && volume.contains("\"volume\":\"6\""));
    }

    @Test
    public void volumeEchoWithoutATrackKeepsTheNewVolume() throws Exception {
        MiniPlayerScreenActivity activity = Robolectric.buildActivity(MiniPlayerScreenActivity.class).setup().get();
        // A status with no action_vod, so there is no track. String.format fills in the volume and
        // action key.
        String idle = "{\"action\":\"0\",\"volume\":%d,\"network_ok\":true,\"action_key\":\"%s\"}";
        // Starts at volume 3 with an empty action key, so the click below sends volume 4.
        OrionSpeakerStatusManager.getInstance().updateSuccessStatus(new Gson().fromJson(String.format(idle, 3, ""), SpeakerStatus.class));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ib_add_volume).performClick();
        String volume = awaitRequest(1);
        assertTrue(volume, volume.contains("\"volume\":\"4\""));
        // The speaker, playing nothing, echoes the command's key with the volume it now has.
        String key = OrionActionKeyManager.getInstance().getKeyVolume();
        OrionSpeakerStatusManager.getInstance().updateSuccessStatus(new Gson().fromJson(String.format(idle, 4, key), SpeakerStatus.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The seek bar shows 40 for volume 4 and the controller keeps 4, so the echo reset neither
        // of them.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(4, OrionMiniPlayerStateController.getInstance().getVolumeValue());
    }

    @Test
    public void pagesMiniPlayerShowsTheTrackAndSendsPlay() throws Exception {
        // The fragment serves only as a page that carries the mini player view rl_mini_player.
        Intent intent = ContainsFragmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), QqMusicManageFragment.class, "QQ");
        ContainsFragmentActivity page = Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup().get();
        OrionSpeakerStatusManager.getInstance().updateSuccessStatus(new Gson().fromJson(STATUS, SpeakerStatus.class));
        shadowOf(Looper.getMainLooper()).idle();
        View player = page.findViewById(R.id.rl_mini_player);
        assertEquals("Little Star", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // The mini player's play text view sends the same play request as the full-screen button.
        player.findViewById(R.id.tv_play).performClick();
        String play = awaitRequest(1);
        assertTrue(play, play.contains("\"action\":\"1\"") && play.contains("\"track\":\"Little Star\""));
    }
}
