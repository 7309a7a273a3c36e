/*
 * Pairs a bare Callback2 view type with one callback that receives a BookEnrep to show.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.BookEnrep;

public class BookEnrepContract {
    public interface BookEnrepView extends Callback2 {
    }

    public interface BookEnrepPresenter {
        void showBookEnrep(BookEnrep bean);
    }
}
