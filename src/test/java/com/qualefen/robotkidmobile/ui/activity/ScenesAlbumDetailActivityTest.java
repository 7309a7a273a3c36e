/*
 * Opens the scene album from MainActivity with TabsRun, plays a scene from the list and opens a
 * scene's detail, checking each step by the request it leaves on StubServer or the Intent it
 * starts.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Intent;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.content.album.SceneDetailActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Scene words: the scenes of the album, one played on the robot from the list, one opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesAlbumDetailActivityTest {

    @Test
    public void scenesPlayAndOpen() throws Exception {
        TabsRun.signedIn("hal");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        ScenesAlbumDetailActivity.start(main);
        ScenesAlbumDetailActivity album = TabsRun.open(ScenesAlbumDetailActivity.class, TabsRun.next(main));
        // The list's play button sends the play command without opening the scene first.
        album.findViewById(R.id.tv_play).performClick();
        // Lets the play request run before lastRequest looks for it.
        TabsRun.settle();
        StubServer.Req play = StubServer.lastRequest("/robot/play_content/cmd");
        assertTrue(String.valueOf(play), play != null && play.p("content_list").contains("S1"));
        album.findViewById(R.id.root_layout).performClick();
        Intent scene = TabsRun.next(album);
        assertEquals(SceneDetailActivity.class.getName(), scene.getComponent().getClassName());
        TabsRun.open(SceneDetailActivity.class, scene);
        // Opening the detail screen is expected to request the scene detail endpoint.
        assertTrue(StubServer.lastRequest("/ensword/enscene/detail") != null);
    }
}
