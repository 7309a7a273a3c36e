package com.qualefen.robotkidmobile;

import android.app.Activity;
import android.content.Intent;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.family.AddBabyActivity;
import com.qualefen.robotkidmobile.family.AdoptProtocolActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.thirdpart.zxing.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    public void scannedRobotLeadsToAdoptionThenTheChildsProfile() {
        String token = StubServer.state().signIn("1", "erin");
        FamilyMember member = new FamilyMember();
        member.setUid(StubServer.state().tokens.get(token));
        member.setMobile("13800138000");
        FamilyHelper.saveFamilyMember(member);
        PrefsProvider.getPrefs().getToken().setValue(token);

        ScanShowActivity scan = Robolectric.buildActivity(ScanShowActivity.class).setup().get();
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(":url", ROBOT_QR));
        assertEquals(AdoptProtocolActivity.class.getName(), AppRun.next(scan));
        assertEquals("R1", StubServer.lastRequest("robot/bind_code").p("bind_code"));

        AdoptProtocolActivity adopt = Robolectric.buildActivity(AdoptProtocolActivity.class).setup().get();
        AppRun.settle();
        adopt.findViewById(R.id.view_confirm_button).performClick();
        assertEquals(AddBabyActivity.class.getName(), AppRun.next(adopt));
    }
}
