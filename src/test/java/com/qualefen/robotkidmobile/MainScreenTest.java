/*
 * Checks the main activity's tab switching and its reaction to pushes for a user seeded on the
 * stub server. signedInWithRobot, which MePageTest also uses, asks the server to seed a family and
 * copies the returned ids into the local member and prefs. The first test taps each tab and checks
 * that, of the four page fragments, only the tapped one is visible, and that the title follows.
 * The second sends pushes and waits in turn for the QQ login intent, the QQ dialog and the
 * deleted-robot dialog; shown finds a dialog fragment while its dialog is showing.
 */
package com.qualefen.robotkidmobile;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyFragment;
import com.qualefen.robotkidmobile.fragment.NewVodFragment;
import com.qualefen.robotkidmobile.fragment.VideoFragment;
import com.qualefen.robotkidmobile.fragment.growth.GrowthManagementFragment;
import com.qualefen.robotkidmobile.widget.QQLoginDialog;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import stub.server.Push;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a signed-in user with a robot: four tabs, each tap shows its page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() {
        AppRun.reset();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startAsProxy(0);
    }

    /** A user whose family and robot exist on the server, signed in on this phone. */
    static void signedInWithRobot(String name) {
        // seed holds token, uid, family id and robot rsn in that order, as the setters below read
        // it.
        String[] seed = StubServer.state().seedFamily(name);
        FamilyMember member = new FamilyMember();
        member.setUid(seed[1]);
        member.setMobile("13800138000");
        FamilyHelper.saveFamilyMember(member);
        PrefsProvider.getPrefs().getToken().setValue(seed[0]);
        PrefsProvider.getPrefs().getUserId().setValue(seed[1]);
        PrefsProvider.getPrefs().getFid().setValue(seed[2]);
        PrefsProvider.getPrefs().getRobotRsn().setValue(seed[3]);
        // An empty JSON object is stored as the TIM config.
        PrefsProvider.getPrefs().getTimConfig().setValue("{}");
        PrefsProvider.getPrefs().privacyAgreed().set(true);
    }

    @Test
    public void eachTabShowsItsPage() {
        signedInWithRobot("carol");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        // The three arrays line up by index: the tab view, the fragment class it shows and the
        // title it sets.
        int[] tabs = {R.id.layout_content, R.id.layout_me, R.id.layout_growth, R.id.layout_interaction};
        Class<?>[] pages = {NewVodFragment.class, StudyFragment.class, GrowthManagementFragment.class,
                VideoFragment.class};
        String[] titles = {"内容", "学习", "报告", "互动"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppRun.settle();
            // Fragments of other types are skipped, and every page fragment found must also have
            // its view.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Class<?> page : pages) {
                    if (page.isInstance(f)) {
                        // Only the tapped tab's page is shown, the other three are hidden.
                        assertEquals(page == pages[i], !f.isHidden());
                        assertFalse(f.getView() == null);
                    }
                }
            }
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    /** The dialog fragment of that type the activity shows, or null. */
    private static DialogFragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment counts only while its dialog exists and is showing, so a dismissed or not
            // yet created dialog is skipped.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void pushesAskForQqAndTellOfADeletedRobot() throws Exception {
        signedInWithRobot("gina");
        // The QQ prompt count is set before the screen opens, and no QQ dialog may show at start.
        PrefsProvider.getPrefs().qqLoginPromptCount().setValue(3);
        // as the binding left it: the robot's name beside its rsn
        PrefsProvider.getPrefs().robotName().setValue("Robot G");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        AppRun.settle();
        assertEquals(null, shown(main, QQLoginDialog.class));

        // The push must make the app start an intent with the QQLogin action, which the test then
        // hands back to the running activity.
        assertEquals(1, Push.needBind());
        CallServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.qualefen.action.QQLogin", login.getAction());
        // newIntent delivers that intent to the activity already on screen, and the QQ dialog
        // should then appear.
        screen.newIntent(login);
        CallServer.await(() -> shown(main, QQLoginDialog.class) != null);
        // The dialog is dismissed so it no longer matches shown before the next push.
        shown(main, QQLoginDialog.class).dismiss();

        // Push.robotDeleted returns the rsn of the removed robot. The tip's description must begin
        // with the fixed text asserted below, and no family on the server may still list that rsn.
        String rsn = Push.robotDeleted();
        CallServer.await(() -> shown(main, com.qualefen.robotkidmobile.widget.RobotTipDialog.class) != null);
        TextView tip = shown(main, com.qualefen.robotkidmobile.widget.RobotTipDialog.class).getView().findViewById(R.id.desc);
        assertTrue(tip.getText().toString().startsWith("管理员删除了"));
        assertTrue(StubServer.state().families.values().stream().noneMatch(f -> f.robots.contains(rsn)));
    }
}
