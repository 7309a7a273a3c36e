/*
 * Pairs a bare Callback2 view type with callbacks that show a BookBeanWrapper list or an empty
 * state, and that start and stop loading.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.BookBeanWrapper;

import java.util.List;

public class BookListContract {
    public interface BookListView extends Callback2 {
    }

    public interface BookListPresenter {
        void showBooks(List<BookBeanWrapper> result);
        void showBookEmpty();
        void showBookLoading();
        void hideBookLoading();

    }
}
