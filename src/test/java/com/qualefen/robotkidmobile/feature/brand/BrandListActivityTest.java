package com.qualefen.robotkidmobile.feature.brand;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.TabsRun;
import com.qualefen.robotkidmobile.feature.content.detail.VodDetailActivity;
import com.qualefen.robotkidmobile.ui.activity.MenuCategoryActivity;
import com.qualefen.robotkidmobile.widget.slidingview.SlidingTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Content detail and brand lists, as content links open them: one item's page plays it; a brand
 * list opens a brand with its albums; a menu shows its sub-menus as tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandListActivityTest {

    @After
    public void tearDown() {
        TabsRun.reset();
    }

    @Test
    public void detailBrandsAndMenus() throws Exception {
        TabsRun.signedIn("ivy");
        VodDetailActivity detail = TabsRun.open(VodDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("robotkid://vod_detail?cid=CM01-2")));
        assertEquals("Title CM01-2", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.btn_play).performClick();
        TabsRun.settle();
        assertTrue(StubServer.lastRequest("/robot/play_content/cmd").p("content_list").contains("CM01-2"));

        BrandListActivity brands = TabsRun.open(BrandListActivity.class, new Intent().putExtra("brand", "M1"));
        brands.findViewById(R.id.tv_title).performClick();
        TabsRun.settle();
        ((android.view.View) TabsRun.all(brands.findViewById(R.id.recycler_view), TextView.class).get(0)
                .getParent().getParent()).performClick();
        BrandDetailActivity brand = TabsRun.open(BrandDetailActivity.class, TabsRun.next(brands));
        assertEquals("共12个专辑", ((TextView) brand.findViewById(R.id.total_count)).getText().toString());

        MenuCategoryActivity menu = TabsRun.open(MenuCategoryActivity.class,
                new Intent().putExtra("menu_id", "M1").putExtra("title", "Stories"));
        SlidingTabLayout tabs = menu.findViewById(R.id.tl_4);
        assertTrue(TabsRun.all(tabs, TextView.class).size() > 1);
    }

    /** A detail page left before its answer arrives: the late answer no longer reaches the closed page. */
    @Test
    public void detailLeftBeforeItsAnswer() throws Exception {
        TabsRun.signedIn("ivy");
        StubServer.holdAnswers(true);
        Robolectric.buildActivity(VodDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("robotkid://vod_detail?cid=CM01-2"))).setup().pause().stop().destroy();
        StubServer.holdAnswers(false);
        TabsRun.settle();
    }

    /** Retry, after a page has loaded, asks for the first page again, not for the one after it. */
    @Test
    public void retryLoadsTheFirstPageAgain() throws Exception {
        TabsRun.signedIn("ivy");
        BrandListActivity brands = TabsRun.open(BrandListActivity.class, new Intent().putExtra("brand", "M1"));
        brands.findViewById(R.id.retry).performClick();
        TabsRun.settle();
        assertNull(StubServer.lastRequest("/menu/list").p("offset"));
    }
}
