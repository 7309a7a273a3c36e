/*
 * Tests the report tab inside MainActivity. Once the tab is shown, its English report web view is
 * checked for its loaded URL. The JavaScript bridge registered on it as "app" is then called
 * directly, as the report pages would call it. Intents the bridge starts are taken from the
 * application's shadow and opened with TabsRun.open: first the report browser, then the share
 * sheet. Sharing needs WeChat to look installed, so a package is registered under WeChat's package
 * name with the certificate the SDK checks. The sheet's chat entry must then start an intent to
 * that package carrying the shared path.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.widget.RobotWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report tab: its four report pages load; through the pages' bridge a report opens on its
 * own screen, and a report is shared to a WeChat chat (WeChat here: a stand-in package with
 * WeChat's certificate, as the WeChat SDK checks it).
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthManagementFragmentTest {

    /** WeChat's signing certificate, as the WeChat SDK (6.8.0) expects it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30090603550406130238363112301006035504081309"
            + "4775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e"
            + "79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e746572311030"
            + "0e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b30090603550406130238363112301006035504081309"
            + "4775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e"
            + "79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e746572311030"
            + "0e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60c"
            + "c67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37"
            + "3550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce"
            + "545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5"
            + "cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void reportPagesOpenAndShare() throws Exception {
        TabsRun.signedIn("max");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.layout_growth).performClick();
        TabsRun.settle();
        View page = TabsRun.page(main, GrowthManagementFragment.class);
        RobotWebView english = page.findViewById(R.id.web_english);
        assertTrue(shadowOf(english).getLastLoadedUrl().startsWith("http://kid.example/h5/"));
        // The bridge object is the one the page script would reach as window.app.
        ReportJsBridge bridge = (ReportJsBridge) shadowOf(english).getJavascriptInterface("app");
        Application app = RuntimeEnvironment.getApplication();

        // An empty second argument is passed; the bridge starts ReportBrowserActivity through the
        // application, where the shadow records it.
        bridge.goReportDetail("english_report", "");
        Intent report = shadowOf(app).getNextStartedActivity();
        ReportBrowserActivity browser = TabsRun.open(ReportBrowserActivity.class, report);
        RobotWebView shown = browser.findViewById(R.id.web_view);
        assertTrue(shadowOf(shown).getLastLoadedUrl().contains("english_report"));

        // The share check passes only if a package with WeChat's name and signature is installed,
        // so one is registered before sharing.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Title, description, page path, image URL and an empty last argument; the path is what
        // the sent intent must carry.
        bridge.goShareWebPage("A week", "What Kid learned", "share/week", "http://kid.example/img/w.png", "");
        TabsRun.settle();
        // The bridge starts the share sheet, which is opened from the recorded intent.
        RobotShareActivity sheet = TabsRun.open(RobotShareActivity.class, shadowOf(app).getNextStartedActivity());
        sheet.findViewById(R.id.liner_wx_chat).performClick();
        TabsRun.settle();
        // Clicking the chat entry hands the share to the WeChat SDK, which starts an activity in
        // the installed package.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The extras are checked as text, since only the shared path matters here and not the
        // SDK's key names.
        assertTrue(sent.getExtras().toString().contains("share/week"));
    }
}
