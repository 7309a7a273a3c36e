/*
 * Pairs a bare Callback2 view type with callbacks that show an integer count or an empty state.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;

public class CounterContract {

    public interface CounterView extends Callback2 {
    }

    public interface CounterPresenter {
        void showCount(int count);

        void showCountEmpty();
    }

}
