/*
 * Checks OrionWebViewPage through Robolectric. startWebViewActivity is called on a bare activity,
 * and the intent it starts is replayed into a ContainsFragmentActivity. The JSBridge interface
 * registered on the web view is then called directly from Java. After each bridge call the main
 * looper is idled, because its effect on views, preferences and loaded URLs is checked only
 * afterwards.
 */
package com.sdk.orion.ui.baselibrary.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.UiTestApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class OrionWebViewPageTest {

    @Test
    public void pageLoadsItsUrlAndTheBridgeReachesJava() {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        OrionWebViewPage.startWebViewActivity(starter, "Help", "http://kid.example/help");
        Intent intent = shadowOf(starter).getNextStartedActivity();
        ContainsFragmentActivity page = Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The URL given to startWebViewActivity is the last one the web view loaded.
        assertEquals("http://kid.example/help", shadowOf(webView).getLastLoadedUrl());

        OrionJSBridge bridge = (OrionJSBridge) shadowOf(webView).getJavascriptInterface("JSBridge");
        bridge.setTitle("Skills");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Skills", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // saveDataToNative stores city under its own key and answers the page by loading a
        // javascript: URL naming the intention save1.
        bridge.saveDataToNative("{\"intention\":\"save1\",\"city\":\"Hangzhou\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hangzhou", SPUtil.getString("city"));
        assertEquals("javascript:hybrid.saveDicToNativeComplete(\"save1\")", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aTitleColourInCssFormKeepsThePageOpen() {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        OrionWebViewPage.startWebViewActivity(starter, "Help", "http://kid.example/help");
        Intent intent = shadowOf(starter).getNextStartedActivity();
        ContainsFragmentActivity page = Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup().get();
        OrionJSBridge bridge = (OrionJSBridge) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("JSBridge");

        // The two-argument setTitle with a CSS rgb() colour still puts the title text into
        // tv_title.
        bridge.setTitle("Skills", "rgb(255,0,0)");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Skills", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
