/*
 * The view can open a menu from its URL, title, id and a fullDisplay flag. The presenter shows one
 * MenuBeanWrapper, shows a list with a top flag, or hides the menu.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.MenuBeanWrapper;

import java.util.List;

public class MenuContract {

    public interface MenuView extends Callback2 {
        void openMenu(String menuUrl, String openTitle,
                      String menuId, boolean fullDisplay);
    }

    public interface MenuPresenter {
        void showMenu(MenuBeanWrapper menu);

        void showMenuList(List<MenuBeanWrapper> menuList, boolean top);

        void hideMenu();

    }
}
