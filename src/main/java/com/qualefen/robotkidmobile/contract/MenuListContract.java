/*
 * Pairs a bare Callback2 view type with callbacks taking MenuBeanWrapper lists through showMenus
 * or appendMenus, plus no-child and loading states.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.MenuBeanWrapper;

import java.util.List;

public class MenuListContract {
    public interface MenuListView extends Callback2 {
    }

    public interface MenuListPresenter {
        void showMenus(List<MenuBeanWrapper> result);
        void appendMenus(List<MenuBeanWrapper> result);
        void showNoChild();
        void showChildLoading();

    }
}
