/*
 * Opens a second-level menu given by a menu id and shows its sub-menus as swipeable tabs. initData
 * reads the id and title from a link's query string or from extras, then asks MenuPresenter2 to
 * open the menu. The presenter answers through showMenu, which can replace the title, and through
 * showMenuList, which builds one MenuCategoryFragment per entry. The fragments list and the
 * adapter's entry list are filled from the same input, so page counts and titles stay aligned.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.MenuContract;
import com.qualefen.robotkidmobile.presenter.MenuPresenter2;
import com.qualefen.robotkidmobile.ui.fragment.MenuCategoryFragment;
import com.qualefen.robotkidmobile.widget.slidingview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级菜单界面
 */
public class MenuCategoryActivity extends BaseActivity implements
        MenuContract.MenuPresenter {

    @BindView(R.id.tl_4)
    SlidingTabLayout mTl4;
    @BindView(R.id.vp)
    ViewPager mVp;

    private String menuId;

    @Override
    protected String getScreenTitle() {
        return "";//根据返回数据动态显示
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initData runs, because initData calls openMenu on it.
        presenter = new MenuPresenter2(this);
        initData();
    }

    private void initData() {
        String title = null;
        Intent intent = getIntent();
        if(intent != null){
            Uri data = intent.getData();
            // A link Uri takes precedence. Extras are read only when the Intent has no data.
            if(data != null){
                menuId = data.getQueryParameter("menu_id");
                title = data.getQueryParameter("title");
            }else{
                menuId = intent.getStringExtra("menu_id");
                title = intent.getStringExtra("title");
            }
        }

        // Without a menu id nothing can be loaded, so the screen closes. A null Intent also ends
        // up here.
        if(TextUtils.isEmpty(menuId)){
            finish();
            return;
        }

        // The caller's title is shown at once and may be replaced by showMenu when the menu data
        // arrives.
        setTitleText(TextUtils.isEmpty(title) ? "" : title);

        presenter.openMenu(menuId,"","",false);
    }

    private MenuContract.MenuView presenter;

    @Override
    public void hideMenu() {
    }

    @Override
    public void showMenu(MenuBeanWrapper data) {
        // The current title is kept when the data, its content or its title is missing or empty.
        if (null == data) return;
        Vod.Content content = data.getContent();
        if (null == content) return;
        String title = content.getTitle();
        if(TextUtils.isEmpty(title)) return;
        setTitleText(title);
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private MenuCategoryPagerAdapter pagerAdapter;

    @Override
    public void showMenuList(List<MenuBeanWrapper> menuBeanWrappers, boolean isFromDb) {
        // Clearing first makes each call replace the previous pages instead of appending to them.
        fragments.clear();
        for (MenuBeanWrapper data : menuBeanWrappers) {
            Vod.Content content = data.getContent();
            // This local menuId is the sub-menu's id and shadows the field that holds the parent
            // id.
            String menuId = content.getMenuId();
            Fragment fragment = MenuCategoryFragment.newInstance(menuId, 0);
            fragments.add(fragment);
        }

        // Each call sets a new adapter and re-attaches the tab strip, so the tabs match the new
        // pages.
        pagerAdapter = new MenuCategoryPagerAdapter(getSupportFragmentManager(), menuBeanWrappers);
        mVp.setAdapter(pagerAdapter);
        mTl4.setViewPager(mVp);
        //默认选中第一个标题
        mVp.setCurrentItem(0);
    }

    @Override
    protected String getPageName() {
        // A menu id of "12" gives "page_12", and a null id gives "page_null".
        return "page_" + menuId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_category;
    }

    /**
     * Takes its items and count from the activity's fragments list, and its titles from its own
     * entry list at the same index.
     */
    private class MenuCategoryPagerAdapter extends FragmentPagerAdapter {

        private List<MenuBeanWrapper> menuBeans;

        public MenuCategoryPagerAdapter(FragmentManager fm, List<MenuBeanWrapper> menuBeans) {
            super(fm);
            this.menuBeans = menuBeans;
        }

        @Override
        public int getCount() {
            // The count comes from the fragments, which showMenuList built one per entry, so every
            // index passed to getPageTitle is valid for menuBeans.
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return menuBeans.get(position).getContent().getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
