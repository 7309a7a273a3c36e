/*
 * The view adds show and hide for a context menu to Callback2. The presenter is given the
 * MenuContext and a position.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.MenuContext;

public class MenuContextContract {
    public interface MenuContextView extends Callback2 {

        void showContextMenu();

        void hideContextMenu();
    }

    public interface MenuContextPresenter {

        void setContext(MenuContext menuContext);

        void setContextPosition(int position);

    }
}
