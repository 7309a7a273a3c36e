package com.qualefen.robotkidmobile;

import android.support.v7.widget.RecyclerView;

import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.feature.about.AboutActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.RobotListActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.ui.activity.MeActivity;
import com.qualefen.robotkidmobile.ui.activity.UserCenterActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The Me page lists its menu and opens its pages; device management lists the robot; the user
 * centre signs the user out.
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
        AppRun.layout(me);
        RecyclerView menu = me.findViewById(R.id.rv_me);
        assertEquals(7, menu.getAdapter().getItemCount());
        // The fifth entry is "about us".
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(AboutActivity.class.getName(), AppRun.next(me));
        // Device management (opened by name: no menu entry leads there) lists the family's robot.
        RobotListActivity robots = Robolectric.buildActivity(RobotListActivity.class).setup().get();
        RecyclerView list = robots.findViewById(R.id.recycler_view);
        CallServer.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        me.findViewById(R.id.ll_my_info_layout).performClick();
        assertEquals(UserCenterActivity.class.getName(), AppRun.next(me));
        UserCenterActivity account = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        account.findViewById(R.id.btn_exit_login).performClick();
        assertEquals(RegisterActivity.class.getName(), AppRun.next(account));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
