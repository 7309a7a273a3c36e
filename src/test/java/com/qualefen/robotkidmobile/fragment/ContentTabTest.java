package com.qualefen.robotkidmobile.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.widget.VodItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * The content tab: banners, menus, books and sections come from the server; a card's play button
 * sends the content to the robot.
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
        List<VodItemView> cards = TabsRun.all(list, VodItemView.class);
        assertTrue("content cards shown", cards.size() > 0);
        cards.get(0).findViewById(R.id.tv_play).performClick();
        TabsRun.settle();
        StubServer.Req play = StubServer.lastRequest("/robot/play_content/cmd");
        assertTrue(String.valueOf(play), play != null && play.p("content_list").contains("\"cid\""));
    }
}
