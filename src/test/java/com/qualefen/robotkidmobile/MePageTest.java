/*
 * Exercises screens reached from the Me page against the stub server, with a user seeded by
 * MainScreenTest.signedInWithRobot. The tests follow clicks through AppRun.next to the activity
 * that was started, build that activity themselves, and wait with CallServer.await for network
 * results. They cover the menu and sign-out, account deletion offline and online, a member without
 * a phone number, QQ authorisation, and the About page's QR save and upgrade download ending in an
 * install intent.
 */
package com.qualefen.robotkidmobile;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.feature.about.AboutActivity;
import com.qualefen.robotkidmobile.feature.upgrade.UpgradeActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.RobotListActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.ui.activity.LogoutAccountActivity;
import com.qualefen.robotkidmobile.ui.activity.MeActivity;
import com.qualefen.robotkidmobile.ui.activity.QQMusicLoginActivity;
import com.qualefen.robotkidmobile.ui.activity.UserCenterActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.Releases;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me page lists its menu and opens its pages; device management lists the robot; the user
 * centre signs the user out; the account is deleted (over https, to the server stand-in's TLS listener).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    @After
    public void tearDown() {
        AppRun.reset();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startAsProxy(0);
    }

    @Test
    public void menuOpensAboutAndLogOutEndsTheSession() throws Exception {
        MainScreenTest.signedInWithRobot("dave");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        AppRun.settle();
        // Lays out the activity so the menu's view holders exist before one is clicked by
        // position.
        AppRun.layout(me);
        RecyclerView menu = me.findViewById(R.id.rv_me);
        assertEquals(7, menu.getAdapter().getItemCount());
        // The fifth entry is "about us".
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(AboutActivity.class.getName(), AppRun.next(me));
        // Device management (opened by name: no menu entry leads there) lists the family's robot.
        RobotListActivity robots = Robolectric.buildActivity(RobotListActivity.class).setup().get();
        RecyclerView list = robots.findViewById(R.id.recycler_view);
        // The robot list fills only after the server answers, so the wait comes before the count
        // check; the seeded family has exactly one robot.
        CallServer.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        me.findViewById(R.id.ll_my_info_layout).performClick();
        assertEquals(UserCenterActivity.class.getName(), AppRun.next(me));
        UserCenterActivity account = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Signing out must lead back to registration and leave UserManager reporting no login.
        account.findViewById(R.id.btn_exit_login).performClick();
        assertEquals(RegisterActivity.class.getName(), AppRun.next(account));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void deletingTheAccountRemovesTheUserOnlyWhenOnline() throws InterruptedException {
        MainScreenTest.signedInWithRobot("erin");
        LogoutAccountActivity page = Robolectric.buildActivity(LogoutAccountActivity.class).setup().get();
        android.net.ConnectivityManager phone = (android.net.ConnectivityManager)
                page.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored for the second click.
        android.net.NetworkInfo network = phone.getActiveNetworkInfo();
        // With no active network the click only shows a toast, and the server must still hold the
        // user.
        shadowOf(phone).setActiveNetworkInfo(null);
        page.findViewById(R.id.btn_confirm_cancel_account).performClick();
        assertEquals("网络不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.state().users.containsKey("wx_erin"));

        shadowOf(phone).setActiveNetworkInfo(network);
        page.findViewById(R.id.btn_confirm_cancel_account).performClick();
        // Running the looper lets the confirmation dialog show before its positive button is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        CallServer.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("注销成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The deletion request must have gone to the content.example host, and the user keyed by
        // the wx_ prefix plus the name must then be gone.
        assertEquals("content.example", StubServer.lastRequest("/api/users/un_register").host);
        assertFalse(StubServer.state().users.containsKey("wx_erin"));
    }

    /** A member with neither a phone number nor a nickname opens the account deletion page. */
    @Test
    public void deletionPageOpensForAMemberWithoutPhoneOrNickname() throws Exception {
        MainScreenTest.signedInWithRobot("erin");
        FamilyMember member = FamilyHelper.loadFamilyMember();
        // An empty string, not null, is saved as the mobile for this case.
        member.setMobile("");
        FamilyHelper.saveFamilyMember(member);
        LogoutAccountActivity page = Robolectric.buildActivity(LogoutAccountActivity.class).setup().get();
        // The page must stay open rather than finish straight away.
        assertFalse(page.isFinishing());
    }

    @Test
    public void qqAuthorisationBindsTheQqAccount() throws Exception {
        MainScreenTest.signedInWithRobot("erin");
        QQMusicLoginActivity page = Robolectric.buildActivity(QQMusicLoginActivity.class).setup().get();
        page.findViewById(R.id.btn).performClick();
        // erin agrees in QQ: QQ's answer goes to the login in progress
        assertTrue(com.tencent.tauth.Tencent.loginAnswered(StubServer.state().qqAuthorize("erin").toString()));
        // The bind finishes asynchronously, so the test waits on UserManager before checking the
        // toast and the QQ openid the server stored on the user.
        CallServer.await(() -> UserManager.getInstance().isQqLogined());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("QQ_erin", StubServer.state().users.get("wx_erin").get("qq_openid").getAsString());
    }

    /** About: the QR code saved; a newer version published, the upgrade downloads, checks its md5, asks to install. */
    @Test
    public void aboutSavesTheQrCodeAndInstallsAPublishedVersion() throws Exception {
        MainScreenTest.signedInWithRobot("gina");
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted up front so saving the QR image is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.btn_save).performClick();
        CallServer.await(() -> ShadowToast.getLatestToast() != null);
        // The latest toast's view is read as a TextView carrying the save message.
        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // Publishing a release makes the update check find a newer version, so the click leads to
        // UpgradeActivity.
        Releases.publish(2);
        about.findViewById(R.id.btn_update).performClick();
        CallServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(UpgradeActivity.class.getName(), AppRun.next(about));
        Robolectric.buildActivity(UpgradeActivity.class).setup();
        // Confirming the upgrade dialog starts the download; the install intent appears only after
        // the download finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        CallServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // An ACTION_VIEW intent with the package-archive MIME type is Android's request to install
        // an APK.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
