/*
 * Drives the two ways of binding a robot against the stub server. Both tests first call signedIn,
 * which gets a token from the server's state and saves the matching uid, a mobile and that token
 * locally. One path feeds a scanned QR URL back to ScanShowActivity as the scanner's result and
 * follows it into adoption. The other fakes a WiFi scan and picks that network from the popup
 * list. It then fills the robot name and password and waits while the app polls until the robot
 * has read the generated code.
 */
package com.qualefen.robotkidmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.family.AddBabyActivity;
import com.qualefen.robotkidmobile.family.AdoptProtocolActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.feature.binder.ChooseRobotTypeActivity;
import com.qualefen.robotkidmobile.feature.binder.RobotBinderActivity;
import com.qualefen.thirdpart.zxing.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import stub.server.Robot;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a robot: its QR code is scanned, the user says who they are to the child and applies,
 * then enters the child's profile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /** What a robot's QR code holds: the address of its bind code. */
    private static final String ROBOT_QR = "http://kid.example/capi/v1/client/robot/bind_code?bind_code=R1";

    @After
    public void tearDown() {
        AppRun.reset();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startAsProxy(0);
    }

    private static void signedIn(String name) {
        // The token returned by signIn is a key of the server's tokens map, and its value is the
        // uid saved on the member, so the local member and the server agree on who is signed in.
        String token = StubServer.state().signIn("1", name);
        FamilyMember member = new FamilyMember();
        member.setUid(StubServer.state().tokens.get(token));
        // A mobile is set so the member is past phone registration; in AppStartTest a member
        // without one is routed to PhoneRegisterActivity.
        member.setMobile("13800138000");
        FamilyHelper.saveFamilyMember(member);
        PrefsProvider.getPrefs().getToken().setValue(token);
    }

    @Test
    public void scannedRobotLeadsToAdoptionThenTheChildsProfile() {
        signedIn("erin");

        ScanShowActivity scan = Robolectric.buildActivity(ScanShowActivity.class).setup().get();
        // Opening the scan screen starts the capture activity straight away; the test takes that
        // intent so it can answer it.
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The QR payload comes back under the ":url" extra as a RESULT_OK capture result; its
        // bind_code parameter R1 is what the server should then receive.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(":url", ROBOT_QR));
        assertEquals(AdoptProtocolActivity.class.getName(), AppRun.next(scan));
        assertEquals("R1", StubServer.lastRequest("robot/bind_code").p("bind_code"));

        AdoptProtocolActivity adopt = Robolectric.buildActivity(AdoptProtocolActivity.class).setup().get();
        // Lets pending main-looper work finish before the confirm button is clicked.
        AppRun.settle();
        adopt.findViewById(R.id.view_confirm_button).performClick();
        assertEquals(AddBabyActivity.class.getName(), AppRun.next(adopt));
    }

    /** The robot's WiFi setup: a network from the phone's scan, its password, the QR code the robot reads. */
    @Test
    public void wifiSetupShowsTheQrCodeTheRobotReadsThenAdoption() throws Exception {
        signedIn("frank");
        ChooseRobotTypeActivity choose = Robolectric.buildActivity(ChooseRobotTypeActivity.class).setup().get();
        // The fl_bbl2 tile is the robot type that leads to the WiFi binder.
        choose.findViewById(R.id.fl_bbl2).performClick();
        assertEquals(RobotBinderActivity.class.getName(), AppRun.next(choose));

        RobotBinderActivity binder = Robolectric.buildActivity(RobotBinderActivity.class).setup().get();
        WifiManager wifi = (WifiManager) binder.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // One WPA2 network named Home is the only scan result, so it sits at adapter position 0 in
        // the list the popup shows below.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        // The same network name and password are typed into the form further down.
        Robot.network("Home", "secret");
        // The broadcast makes the binder read the scan results set just above.
        binder.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppRun.settle();
        binder.findViewById(R.id.select_wifi).performClick();
        // The popup's content is not attached to a window here, so it is measured and laid out by
        // hand at 1080 px wide; without that pass the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition(0) has nothing to return.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Home", ((TextView) binder.findViewById(R.id.et_wifi)).getText().toString());
        ((TextView) binder.findViewById(R.id.et_name)).setText("Bolt");
        ((TextView) binder.findViewById(R.id.et_password)).setText("secret");
        // Generating the code makes the app show the QR code and then poll the server until the
        // robot reports it.
        binder.findViewById(R.id.generate_code).performClick();

        // the app polls every ten seconds of its clock until the robot has read the code
        CallServer.await(() -> shadowOf(binder).peekNextStartedActivity() != null);
        // Checks that the QR screen's title was showing when the app moved on to adoption.
        assertEquals("扫描二维码", ((TextView) binder.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(AdoptProtocolActivity.class.getName(), AppRun.next(binder));
        // The bind code the app kept in prefs is a key of the server's bindCodes map, and its
        // value is a key of the robots map; that robot's record must carry the name typed into
        // et_name.
        String code = PrefsProvider.getPrefs().getBindCode().get();
        assertEquals("Bolt", StubServer.state().robots.get(StubServer.state().bindCodes.get(code)).get("robot_name").getAsString());
    }
}
