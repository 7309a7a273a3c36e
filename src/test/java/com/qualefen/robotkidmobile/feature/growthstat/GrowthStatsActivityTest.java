/*
 * Tests the growth-statistics screen under Robolectric: TabsRun signs a user in and opens the
 * activity, and the test checks which URL the web view last loaded. It then calls the bridge's
 * play method through reflection, as page script would. Once the queued work settles, the stub
 * server must have recorded a robot play command whose content list carries the content id.
 */
package com.qualefen.robotkidmobile.feature.growthstat;

import android.content.Intent;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.widget.RobotWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Growth statistics: the page loads, and content its bridge asks for is played on the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthStatsActivityTest {

    @Test
    public void statsPagePlaysContent() throws Exception {
        TabsRun.signedIn("ned");
        GrowthStatsActivity stats = TabsRun.open(GrowthStatsActivity.class, new Intent());
        RobotWebView web = stats.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://kid.example/h5/grow?"));
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        Method play = bridge.getClass().getMethod("play", String.class);
        // setAccessible lets the reflective call go through even when the bridge's own class is
        // not public, which getMethod alone does not allow.
        play.setAccessible(true);
        play.invoke(bridge, "{\"cid\":\"CM01-3\",\"title\":\"Title CM01-3\"}");
        // Settling runs the queued request first; without it lastRequest may find no play command
        // yet.
        TabsRun.settle();
        assertTrue(StubServer.lastRequest("/robot/play_content/cmd").p("content_list").contains("CM01-3"));
    }
}
