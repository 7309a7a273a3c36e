/*
 * Splits the content tab into a view that only displays what it is handed, with one show call per
 * kind of block, and a presenter that decides when to load.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.data.entity.BannerBeanWrapper;
import com.qualefen.data.entity.ContextSectionBean;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.SectionEnglishWrapper;
import com.qualefen.data.entity.SuitBean;

import java.util.List;

/**
 * The content tab's page (banners, menus, sections, English books) and its loader.
 */
public class VodContract {
    public interface VodView {
        void showBanners(List<BannerBeanWrapper> banners);

        void showMenus(List<MenuBeanWrapper> menus);

        void showSections(List<ContextSectionBean> sections);

        void showSuitTitle(SuitBean bean);

        void showEnglishSection(SectionEnglishWrapper wrapper);

        /**
         * The failure arrives as ready text, so the view shows it as it is.
         */
        void onRefreshFailed(String message);

        void stopRefresh();
    }

    public interface VodPresenter {
        void refresh();

        /**
         * Loads again for another robot.
         */
        void reload();

        void destroy();
    }
}
