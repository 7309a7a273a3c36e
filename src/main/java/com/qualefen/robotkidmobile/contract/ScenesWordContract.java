/*
 * Pairs a bare Callback2 view type with callbacks that show a ScenesWordWrapper or an empty word
 * state.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.ScenesWordWrapper;

public class ScenesWordContract {


    public interface ScenesWordView extends Callback2 {
    }

    public interface ScenesWordPresenter {
        void showWordsEmpty();

        void showWords(ScenesWordWrapper wordWrapper);
    }
}
