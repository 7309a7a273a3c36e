package com.qualefen.robotkidmobile.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.content.history.VodHistoryActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.widget.VodItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The content tab: banners, menus, books and sections come from the server; a card's play button
 * sends the content to the robot; a menu entry opens its link's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTabTest {

    @Test
    public void browseAndPlayOnTheRobot() throws Exception {
        TabsRun.signedIn("dan");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.layout_content).performClick();
        TabsRun.settle();
        RecyclerView list = TabsRun.page(main, NewVodFragment.class).findViewById(R.id.recycler_view);
        list.scrollToPosition(4);
        TabsRun.settle();
        View track = null;
        for (VodItemView card : TabsRun.all(list, VodItemView.class)) {
            track = track == null && card.findViewById(R.id.tv_play).isShown() ? card : track;
        }
        assertNotNull("a track's card shown", track);
        track.findViewById(R.id.tv_play).performClick();
        TabsRun.settle();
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
}
