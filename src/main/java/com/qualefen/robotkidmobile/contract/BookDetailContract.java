/*
 * Pairs a bare Callback2 view type with one callback that shows a loaded BookDetailBean.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.BookDetailBean;

public class BookDetailContract {

    public interface BookDetailView extends Callback2 {
    }

    public interface BookDetailPresenter {
        void showBookDetail(BookDetailBean bean);
    }
}
