package com.qualefen.robotkidmobile.feature.content.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.qualefen.data.net.PayApiManager;
import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.sdk.orion.lib.order.OrionOrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An album on the older album screen (opened by name) and from the main screen: its tracks; a free
 * one plays on the robot; buying adds an order, reports it and opens the pay page (the pay
 * stand-in leaves it unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    @Test
    public void tracksPlayAndBuy() throws Exception {
        TabsRun.signedIn("erin");
        // The older album screen, opened by name with its extra, lists the same album's tracks.
        DetailAlbumActivity older = TabsRun.open(DetailAlbumActivity.class, new Intent().putExtra("extra_cid", "CM01-1"));
        CallServer.await(() -> TabsRun.all(older.findViewById(R.id.recycler_view), View.class).stream()
                .anyMatch(v -> v.getId() == R.id.root_layout));
        assertTrue(text(older).contains("Title CM01-1-1") && text(older).contains("Title CM01-1-2"));
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        AlbumDetailActivity.launch(main, "", "CM01-1", false);
        AlbumDetailActivity album = TabsRun.open(AlbumDetailActivity.class, TabsRun.next(main));
        assertEquals("Title CM01-1", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());
        View freeTrack = null;
        for (View row : TabsRun.all(album.findViewById(R.id.recycler_view), View.class)) {
            if (row.getId() == R.id.root_layout && freeTrack == null
                    && row.findViewById(R.id.tv_try).getVisibility() != View.VISIBLE) {
                freeTrack = row;
            }
        }
        assertNotNull("free track listed", freeTrack);
        freeTrack.performClick();
        TabsRun.settle();
        StubServer.Req play = StubServer.lastRequest("/robot/play_content/cmd");
        assertTrue(String.valueOf(play), play != null && play.p("content_list").contains("CM01-1-"));

        // The pay service is https in the online host mode; the test host mode (the debug page's
        // choice) reaches the stand-in over http.
        PayApiManager.getInstance().resetHost(1);
        album.findViewById(R.id.btn_buy).performClick();
        Intent pay = TabsRun.next(album);
        assertNotNull(StubServer.lastRequest("/pay/ov/order/add"));
        assertEquals(OrionOrderDetailActivity.class.getName(), pay.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        TabsRun.reset();
    }

    @Test
    public void orderReportsItsFullPrice() throws Exception {
        TabsRun.signedIn("fay");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        // The server prices album CM10-2 at 16.9 yuan: 1690 cents.
        AlbumDetailActivity.launch(main, "", "CM10-2", false);
        AlbumDetailActivity album = TabsRun.open(AlbumDetailActivity.class, TabsRun.next(main));
        PayApiManager.getInstance().resetHost(1);
        album.findViewById(R.id.btn_buy).performClick();
        TabsRun.next(album);
        assertEquals("1690", StubServer.lastRequest("/pay/ov/order/add").p("order_fee"));
    }

    /** After the process is restored, the screen comes back with the album's tracks. */
    @Test
    public void comesBackAfterProcessRestore() throws Exception {
        TabsRun.signedIn("gil");
        Intent intent = new Intent().putExtra("extra_cid", "CM01-1");
        AlbumDetailActivity first = TabsRun.open(AlbumDetailActivity.class, intent);
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, saved);
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup(saved).get();
        TabsRun.settle();
        assertEquals("Title CM01-1", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(album).contains("Title CM01-1-1"));
    }

    private static String text(android.app.Activity screen) {
        StringBuilder all = new StringBuilder();
        for (TextView v : TabsRun.all(screen.findViewById(R.id.recycler_view), TextView.class)) {
            all.append(v.getText()).append('\n');
        }
        return all.toString();
    }
}
