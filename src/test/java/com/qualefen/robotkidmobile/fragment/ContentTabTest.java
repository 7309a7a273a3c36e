package com.qualefen.robotkidmobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.qualefen.data.net.PayApiManager;
import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.content.history.VodHistoryActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.ui.fragment.VodMenuFragment;
import com.qualefen.robotkidmobile.widget.VodItemView;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.lib.skillbase.OrionSkillActivity;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen.MiniPlayerScreenActivity;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content tab: banners, menus, books and sections come from the server; a card's play button
 * sends the content to the robot; a menu entry opens its link's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTabTest {

    /** Signs NAME in, and plays the first track card of the content tab on the robot: the card's title. */
    private static String playACard(String name) throws Exception {
        View track = firstTrack(name);
        track.findViewById(R.id.tv_play).performClick();
        TabsRun.settle();
        return ((TextView) track.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Signs NAME in, and finds the first track card of the content tab. */
    private static View firstTrack(String name) throws Exception {
        TabsRun.signedIn(name);
        main = TabsRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.layout_content).performClick();
        TabsRun.settle();
        list = TabsRun.page(main, NewVodFragment.class).findViewById(R.id.recycler_view);
        list.scrollToPosition(4);
        TabsRun.settle();
        View track = null;
        for (VodItemView card : TabsRun.all(list, VodItemView.class)) {
            track = track == null && card.findViewById(R.id.tv_play).isShown() ? card : track;
        }
        assertNotNull("a track's card shown", track);
        return track;
    }

    private static MainActivity main;
    private static RecyclerView list;

    @After
    public void tearDown() {
        TabsRun.reset();
    }

    @Test
    public void browseAndPlayOnTheRobot() throws Exception {
        playACard("dan");
        StubServer.Req play = StubServer.lastRequest("/robot/play_content/cmd");
        assertTrue(String.valueOf(play), play != null && play.p("content_list").contains("\"cid\""));

        // A menu entry opens its link through DeeplinkHandler: the play history screen.
        list.scrollToPosition(0);
        TabsRun.settle();
        GridView menus = TabsRun.all(list, GridView.class).get(0);
        menus.performItemClick(menus.getChildAt(1), 1, 1);
        Intent link = TabsRun.next(main);
        assertEquals("vod_history", link.getData().getHost());
        assertEquals(VodHistoryActivity.class.getName(),
                main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    /** An SDK page (a voice history card's) shows what the robot plays; its full-screen player's pause reaches the robot. */
    @Test
    public void sdkPagesMiniPlayerShowsWhatTheRobotPlays() throws Exception {
        String title = playACard("erin");
        // the test hosts (mode 1, as the start host sets it), where the SDK's servers are http
        PayApiManager.getInstance().resetHost(1);
        OrionJumpUtil.goToWhere(OrionJumpUtil.SAY_BED_CODE);
        Activity page = TabsRun.open(OrionSkillActivity.class, shadowOf(main.getApplication()).getNextStartedActivity());
        View mini = page.findViewById(com.sdk.orion.ui.baselibrary.R.id.rl_mini_player);
        TextView shown = mini.findViewById(com.sdk.orion.ui.baselibrary.R.id.tv_title);
        CallServer.await(() -> mini.isShown() && title.contentEquals(shown.getText()));
        assertEquals(title, shown.getText().toString());

        page.findViewById(com.sdk.orion.ui.baselibrary.R.id.ll_title).performClick();
        Activity player = TabsRun.open(MiniPlayerScreenActivity.class, TabsRun.next(page));
        assertEquals(title, ((TextView) player.findViewById(com.sdk.orion.ui.baselibrary.R.id.title)).getText().toString());
        player.findViewById(com.sdk.orion.ui.baselibrary.R.id.ib_play).performClick();
        CallServer.await(() -> paused(title));
        assertTrue(StubServer.state().robotCommands.toString(), paused(title));
    }

    /** A play still waiting for its answer when the tab pauses stops loading, so the card can be played again. */
    @Test
    public void playPendingWhenTheTabPausesStopsLoading() throws Exception {
        View track = firstTrack("fay");
        track.findViewById(R.id.tv_play).performClick();
        assertEquals(View.VISIBLE, track.findViewById(R.id.iv_loading).getVisibility());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        TabsRun.settle();
        assertEquals(View.GONE, track.findViewById(R.id.iv_loading).getVisibility());
        assertEquals(View.VISIBLE, track.findViewById(R.id.tv_play).getVisibility());
    }

    /** The older content tab loads again, into its sections and menus, when its view is rebuilt while the fragment lives on. */
    @Test
    public void olderContentTabReloadsWithARebuiltView() throws Exception {
        TabsRun.signedIn("gil");
        main = TabsRun.open(MainActivity.class, new Intent());
        VodFragment vod = VodFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vod).commitNow();
        TabsRun.settle();
        main.getSupportFragmentManager().beginTransaction().detach(vod).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(vod).commitNow();
        TabsRun.settle();
        assertFalse(vod.mStoreHousePtrFrame.isRefreshing());
        assertTrue(vod.mRlvSectionContextList.getAdapter().getItemCount() > 0);
        assertNotNull(vod.mViewPageMenu.getAdapter());
        // the menu pages are the tab's own, not the screen's
        assertTrue(vod.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VodMenuFragment));
    }

    /** The robot was last told to pause that track. */
    private static boolean paused(String title) {
        synchronized (StubServer.state()) {
            List<JsonObject> sent = StubServer.state().robotCommands;
            JsonObject last = sent.get(sent.size() - 1);
            return "inverse_control_action".equals(last.get("cmd").getAsString())
                    && last.toString().contains("\"action\":\"0\"") && last.toString().contains(title);
        }
    }
}
