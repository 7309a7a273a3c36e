/*
 * Walks the launcher's routing as local setup state grows. Each route() call builds a fresh
 * SplashActivity and reads, through AppRun.next, which activity it started. The single test adds
 * one piece of state per step: a saved member uid, then that member's mobile, then a family id in
 * the prefs. After each addition it expects the next missing step, ending on the main screen. The
 * stub server is started once for the class as a proxy.
 */
package com.qualefen.robotkidmobile;

import android.content.Intent;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.net.PayApiManager;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.BindTipActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the app boots (AppApplication) and the launcher opens the first setup step still
 * missing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        AppRun.reset();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startAsProxy(0);
    }

    private static String route() {
        // Builds the splash screen with an empty intent and runs the full create/start/resume
        // setup, so the routing reads whatever state is saved at the moment of the call.
        return AppRun.next(Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get());
    }

    @Test
    public void splashOpensTheFirstMissingStep() {
        // With nothing saved yet, registration is the first missing step.
        assertEquals(RegisterActivity.class.getName(), route());

        FamilyMember member = new FamilyMember();
        member.setUid("wx_alice");
        FamilyHelper.saveFamilyMember(member);
        // The same member object is changed and saved again in the next step, so each save carries
        // the earlier uid forward.
        assertEquals(PhoneRegisterActivity.class.getName(), route());

        member.setMobile("13800138000");
        FamilyHelper.saveFamilyMember(member);
        assertEquals(BindTipActivity.class.getName(), route());

        // The family id is the last missing piece; once it is set the splash goes straight to the
        // main screen.
        PrefsProvider.getPrefs().getFid().setValue("f1");
        assertEquals(MainActivity.class.getName(), route());
        // The pay manager that AppApplication set up gives the common query, as the phone's does.
        assertTrue(PayApiManager.getInstance().getCommonQueryString().startsWith("a=0"));
    }
}
