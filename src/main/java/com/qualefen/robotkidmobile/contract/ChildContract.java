/*
 * Pairs a bare Callback2 view type with callbacks that show a loaded Child, a no-child state or a
 * loading state.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.family.Child;

public class ChildContract {
    public interface ChildView extends Callback2 {
    }

    public interface ChildPresenter {
        void showChild(Child result);
        void showNoChild();
        void showChildLoading();

    }
}
