/*
 * Checks that opening the task page from a plain host activity loads the URL built by TaskUrls
 * into the page's web view. It also checks that the page registers a TaskFragment instance as its
 * JavaScript bridge. A LibServer runs for the length of each test.
 */
package com.sdk.orion.lib.taskcloud.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.taskcloud.R;
import com.sdk.orion.ui.baselibrary.web.TaskUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Task cloud: the task page opens the task site in its web view, with the page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskFragmentTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started before each test and stopped after it, so each test begins with
        // a fresh one.
        server = new LibServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void taskPageLoadsTheTaskSite() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskFragment.startWebViewActivity(host, "Tasks");
        Activity activity = LibServer.openNext();
        WebView web = activity.findViewById(R.id.wv_webview);
        // The web view's shadow records the last URL passed to it, and that URL must equal the one
        // TaskUrls builds.
        assertEquals(TaskUrls.getTaskUrl(), shadowOf(web).getLastLoadedUrl());
        // Only the classes are compared, so any TaskFragment instance registered under that name
        // passes.
        assertEquals(TaskFragment.class, shadowOf(web).getJavascriptInterface("JSBridge").getClass());
    }
}
