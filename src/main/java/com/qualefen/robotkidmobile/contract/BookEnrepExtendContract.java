/*
 * Pairs a bare Callback2 view type with four callbacks for BookEnrepExtend data: show the loaded
 * bean, or a loading, empty or error state.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.BookEnrepExtend;

public class BookEnrepExtendContract {

    public interface BookEnrepExtendView extends Callback2 {
    }

    public interface BookEnrepExtendPresenter {
        void showBookEnrepExtend(BookEnrepExtend bean);

        void showExtendLoading();

        void showExtendEmpty();

        void showExtendError();

    }

}
