/*
 * Shows a two-level lesson menu: a top tab row of categories and, below it, a second tab strip
 * over a ViewPager of MenuCategoryFragment pages. On creation the activity registers on the
 * default EventBus and asks MenuPresenter for the menu with id "top". appendMenus fills the top
 * row and opens its first item, and showMenus rebuilds the pages. Picking a top tab either
 * requests that item's sub-menus by menu id or, when the item's action is "2", shows the item
 * alone as one page with the second strip hidden. Any StudyUpdateEvent received while registered
 * closes the screen.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.MenuCategoryAdapter;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.MenuListContract;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyUpdateEvent;
import com.qualefen.robotkidmobile.presenter.MenuPresenter;
import com.qualefen.robotkidmobile.ui.fragment.MenuCategoryFragment;
import com.qualefen.robotkidmobile.widget.slidingview.OnTabSelectListener;
import com.qualefen.robotkidmobile.widget.slidingview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseLessonActivity extends BaseActivity implements MenuListContract.MenuListPresenter,
        OnTabSelectListener {

    @BindView(R.id.tl_8)
    SlidingTabLayout mCommonTabLayout;
    @BindView(R.id.tl_4)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    private MenuPresenter presenter;
    private List<MenuBeanWrapper> menuBeans;
    private ArrayList<MenuCategoryFragment> fragments = new ArrayList<>();
    private MenuCategoryAdapter categoryAdapter;

    /**
     * Launches with a plain intent; the screen reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseLessonActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load and unregistered in onDestroy, so onAddCalendar can
        // close the screen whenever a StudyUpdateEvent arrives during its lifetime.
        EventBus.getDefault().register(this);
        presenter = new MenuPresenter(this);
        setup();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onAddCalendar(StudyUpdateEvent event) {
        finish();
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_choose_course);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_lesson;
    }

    @Override
    protected String getScreenTitle() {
        return "选择课程";
    }

    /**
     * Relies on presenter being created first, which onCreate does just before calling this.
     */
    private void setup() {
        presenter.loadMenu("top");
        mCommonTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        // Ignores taps that come before appendMenus has stored the top-level list, or that point
        // past its end.
        if (menuBeans == null || position >= menuBeans.size()){
            return;
        }
        selectCategory(menuBeans.get(position));
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void showMenus(List<MenuBeanWrapper> menus) {
        // A null list leaves the current pages untouched; an empty list still rebinds, to zero
        // pages.
        if (menus == null) {
            return;
        }
        bindCategories(menus);
        // Re-attached after each rebind so the second tab strip follows the adapter's current
        // pages.
        mSlidingTabLayout.setViewPager(mVp);
    }

    /**
     * Builds one MenuCategoryFragment per menu item, in list order, passing the item's menu id and
     * the fixed value 256. The same fragments list object is cleared and refilled on each call.
     * The first call creates the adapter and sets it on mVp; later calls pass the new lists to
     * updateData instead of replacing it.
     */
    private void bindCategories(List<MenuBeanWrapper> menus) {
        fragments.clear();
        for (MenuBeanWrapper bean : menus) {
            Vod.Content content = bean.getContent();
            fragments.add(MenuCategoryFragment.newInstance(content.getMenuId(), 256));
        }
        if (categoryAdapter == null) {
            categoryAdapter = new MenuCategoryAdapter(getSupportFragmentManager(), fragments, menus);
            //给ViewPager设置适配器
            mVp.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.updateData(fragments, menus);
        }
    }

    @Override
    public void appendMenus(List<MenuBeanWrapper> menus) {
        // Null or empty results are ignored, so the top row and menuBeans keep their last values.
        if (menus == null || menus.size() == 0) {
            return;
        }
        menuBeans = menus;
        ArrayList<String> data = new ArrayList<>();
        for (MenuBeanWrapper bean : menus){
            data.add(bean.getContent().getTitle());
        }
        mCommonTabLayout.setTitles(data);
        // Opens the first category at once, so the lower pages load without a tap; with three
        // items the row gets three titles and item 0's content is loaded.
        MenuBeanWrapper first = menuBeans.get(0);
        selectCategory(first);
    }

    /**
     * Action "2" means the item is shown directly: the strip is hidden and the pager holds just
     * that one item. Any other action, including null or empty, shows the strip again and requests
     * the item's sub-menus by its menu id.
     */
    private void selectCategory(MenuBeanWrapper menu) {
        Vod.Content content = menu.getContent();
        String action = content.getAction();
        if (!TextUtils.isEmpty(action)
                        && TextUtils.equals(action, "2")) {
            mSlidingTabLayout.setVisibility(View.GONE);
            List<MenuBeanWrapper> categories = new ArrayList<>();
            categories.add(menu);
            bindCategories(categories);
        } else {
            mSlidingTabLayout.setVisibility(View.VISIBLE);
            presenter.loadMenu(content.getMenuId());
        }
    }
}
