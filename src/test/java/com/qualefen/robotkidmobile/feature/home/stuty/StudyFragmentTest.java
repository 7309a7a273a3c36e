/*
 * Tests the study tab inside MainActivity: after a user is signed in, the tab's button opens
 * StudyFragment, whose recommended-lesson page can add a ticked lesson to the calendar. Each test
 * drives taps through TabsRun.settle and checks the stub server's recorded requests and which
 * fragment pages are shown. One test adds the lesson and expects the full calendar. The other
 * recreates the activity and expects the week view to come back.
 */
package com.qualefen.robotkidmobile.feature.home.stuty;

import android.content.Intent;
import android.view.View;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.calendar.CalendarAllFragment;
import com.qualefen.robotkidmobile.feature.calendar.all.CalendarFragment;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.recommend.RecommendedCalendarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The study tab: with an empty calendar it recommends lessons; adding the ticked ones puts them
 * on the calendar, which the tab then shows week by week.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so TabsRun's shared state does not leak into
        // the next test.
        TabsRun.reset();
    }

    @Test
    public void recommendedLessonsThenTheCalendar() throws Exception {
        TabsRun.signedIn("fay");
        MainActivity main = TabsRun.open(MainActivity.class, new Intent());
        // In this code the view with id layout_me is the tab button that brings up StudyFragment.
        main.findViewById(R.id.layout_me).performClick();
        TabsRun.settle();
        View page = TabsRun.page(main, StudyFragment.class);
        // The summary request is what makes the tab choose between recommendations and the
        // calendar; with the stub's empty calendar, the recommended page must follow.
        assertNotNull(StubServer.lastRequest("/ical/summary"));
        assertNotNull("recommended", TabsRun.page(main, RecommendedCalendarFragment.class));
        // The checkbox's parent row is clicked rather than the box itself, so the row's own click
        // handler does the ticking; only the first cb_check on the page is used.
        View lesson = page.findViewById(R.id.cb_check);
        ((View) lesson.getParent()).performClick();
        page.findViewById(R.id.add_calendar).performClick();
        TabsRun.settle();
        StubServer.Req added = StubServer.lastRequest("/ical/class/add");
        // The request is the assertion message, so a failure shows what was sent, or null if
        // nothing was.
        assertTrue(String.valueOf(added), added != null && added.p("ical_cid") != null);
        assertNotNull("calendar shown", TabsRun.page(main, CalendarAllFragment.class));
    }

    @Test
    public void theCalendarComesBackAfterTheScreenTurns() throws Exception {
        TabsRun.signedIn("gil");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        TabsRun.settle();
        screen.get().findViewById(R.id.layout_me).performClick();
        TabsRun.settle();
        View page = TabsRun.page(screen.get(), StudyFragment.class);
        ((View) page.findViewById(R.id.cb_check).getParent()).performClick();
        page.findViewById(R.id.add_calendar).performClick();
        TabsRun.settle();
        // recreate tears the activity down and builds it again, like turning the screen; the
        // lesson added before it must still lead to the week view.
        screen.recreate();
        TabsRun.settle();
        assertNotNull("week shown", TabsRun.page(screen.get(), CalendarFragment.class));
    }
}
