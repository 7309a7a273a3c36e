package com.qualefen.robotkidmobile;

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
        String[] seed = StubServer.state().seedFamily(name);
        FamilyMember member = new FamilyMember();
        member.setUid(seed[1]);
        member.setMobile("13800138000");
        FamilyHelper.saveFamilyMember(member);
        PrefsProvider.getPrefs().getToken().setValue(seed[0]);
        PrefsProvider.getPrefs().getUserId().setValue(seed[1]);
        PrefsProvider.getPrefs().getFid().setValue(seed[2]);
        PrefsProvider.getPrefs().getRobotRsn().setValue(seed[3]);
        PrefsProvider.getPrefs().getTimConfig().setValue("{}");
        PrefsProvider.getPrefs().privacyAgreed().set(true);
    }

    @Test
    public void eachTabShowsItsPage() {
        signedInWithRobot("carol");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        int[] tabs = {R.id.layout_content, R.id.layout_me, R.id.layout_growth, R.id.layout_interaction};
        Class<?>[] pages = {NewVodFragment.class, StudyFragment.class, GrowthManagementFragment.class,
                VideoFragment.class};
        String[] titles = {"内容", "学习", "报告", "互动"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppRun.settle();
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
}
