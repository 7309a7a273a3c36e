/*
 * Walks the English picture-book screens with TabsRun: each click is expected to start the next
 * activity, whose Intent TabsRun.next returns and TabsRun.open builds, ending with a play command
 * read back from StubServer.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.content.album.EnglishDetailActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * English picture books: the levels, a level's books, a book's page and playing it on the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishLevelActivityTest {

    @Test
    public void levelsBooksAndPlay() throws Exception {
        TabsRun.signedIn("gus");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        EnglishLevelActivity.start(main);
        // EnglishLevelActivity.start only launches it from main; the started Intent is taken back
        // and opened here.
        EnglishLevelActivity levels = TabsRun.open(EnglishLevelActivity.class, TabsRun.next(main));
        levels.findViewById(R.id.cl_root_layout).performClick();
        Intent level = TabsRun.next(levels);
        // Clicking a level must lead to that level's book list.
        assertEquals(BookAlbumDetailActivity.class.getName(), level.getComponent().getClassName());
        BookAlbumDetailActivity books = TabsRun.open(BookAlbumDetailActivity.class, level);
        books.findViewById(R.id.root_layout).performClick();
        Intent book = TabsRun.next(books);
        EnglishDetailActivity detail = TabsRun.open(EnglishDetailActivity.class, book);
        assertEquals("Book BL1-1", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.ll_play_layout).performClick();
        TabsRun.settle();
        // The last play command must list BL1-1 in content_list; String.valueOf keeps a null
        // request printable in the failure message.
        StubServer.Req play = StubServer.lastRequest("/robot/play_content/cmd");
        assertTrue(String.valueOf(play), play != null && play.p("content_list").contains("BL1-1"));
    }
}
