package com.sdk.orion.ui.baselibrary.widget.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.sdk.orion.ui.baselibrary.UiTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The skill list's banner pager: bound again (each refresh of the list binds its banner row), it
 * still reports a page shown once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class GalleryViewPagerTest {

    @Test
    public void bannerBoundAgainReportsAPageShowOnce() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        GalleryViewPager pager = new GalleryViewPager(screen.get());
        screen.get().setContentView(pager);
        screen.start().resume().visible();
        // the window shows (Robolectric's windows stay hidden to their views)
        screen.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pager.getSetter().setUrls(Arrays.asList("http://kid.example/img/1.png", "http://kid.example/img/2.png"))
                    .setOnPageShowListener(shown::add).apply();
        }
        shown.clear();
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(1, shown.size());
    }
}
