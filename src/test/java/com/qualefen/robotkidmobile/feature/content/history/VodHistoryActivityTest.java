/*
 * Opens the play-history screen from its deep link after the main screen. It checks that the
 * content list was asked for with the menu id from the link, then taps play and inspects the play
 * command. The second test first puts two running works into the server's robot_work state. It
 * counts play commands before and after the tap to require exactly one new command.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.content.Intent;
import android.net.Uri;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Play history, as its link opens it: the played items of the menu; one is played again.
 */
@RunWith(RobolectricTestRunner.class)
public class VodHistoryActivityTest {

    @After
    public void tearDown() {
        // The work list added by the second test is removed here, so later tests start without
        // those running works.
        StubServer.state().value("robot_work").remove("work_list");
        TabsRun.reset();
    }

    @Test
    public void historyListsAndPlaysAgain() throws Exception {
        TabsRun.signedIn("jay");
        TabsRun.open(MainActivity.class, new Intent());
        VodHistoryActivity history = TabsRun.open(VodHistoryActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("robotkid://vod_history?menu_id=MHIS&title=History")));
        // The menu_id query parameter of the link is passed through as the request's menu_id.
        assertTrue(StubServer.lastRequest("/menu/content/list").p("menu_id").equals("MHIS"));
        history.findViewById(R.id.tv_play).performClick();
        TabsRun.settle();
        StubServer.Req play = StubServer.lastRequest("/robot/play_content/cmd");
        assertTrue(String.valueOf(play), play != null && play.p("content_list").contains("CMHIS-1"));
    }

    @Test
    public void aRobotDoingTwoThingsIsSentThePlayOnce() throws Exception {
        TabsRun.signedIn("kim");
        // Gson parses this text leniently, so the single quotes are accepted; the two entries are
        // a run_app work and a play_music work.
        StubServer.state().value("robot_work").add("work_list", new Gson().fromJson(
                "[{'work_data':{'work':'run_app','content':{'name':'Paint'},'start_time':'0','update_time':'0'}},"
                        + "{'work_data':{'work':'play_music','content':{'name':'Song'},'start_time':'0','update_time':'0'}}]",
                JsonArray.class));
        TabsRun.open(MainActivity.class, new Intent());
        VodHistoryActivity history = TabsRun.open(VodHistoryActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("robotkid://vod_history?menu_id=MHIS&title=History")));
        // Opening the screens may already send play commands, so only the difference from this
        // count is asserted.
        long before = plays();
        history.findViewById(R.id.tv_play).performClick();
        TabsRun.settle();
        assertEquals(1, plays() - before);
    }

    private static long plays() {
        // Matching the path ending counts the command whatever prefix the request path has.
        return StubServer.requests().stream().filter(r -> r.path.endsWith("/robot/play_content/cmd")).count();
    }
}
