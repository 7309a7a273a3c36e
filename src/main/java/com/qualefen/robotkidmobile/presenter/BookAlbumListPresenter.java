/*
 * Requests one page of book albums for a tag at a time and hands the result to the
 * BookListPresenter stored in view. The offset field is the only state carried between calls. It
 * starts empty, each successful response overwrites it with the server's offset, and the next
 * loadAlbumList call reads it to choose between a first load and a follow-up page. Error handling
 * also branches on offset, so a failure before any page has arrived is reported differently from a
 * failure while paging.
 */
package com.qualefen.robotkidmobile.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.data.entity.BookAlbumWrapper;
import com.qualefen.data.entity.BookBeanWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.APIEnglishInterface;
import com.qualefen.robotkidmobile.contract.BookListContract;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookAlbumListPresenter implements BookListContract.BookListView {

    private BookListContract.BookListPresenter view;
    private APIEnglishInterface englishApi;
    private String offset;

    public BookAlbumListPresenter(BookListContract.BookListPresenter view) {
        this.view = view;
        this.englishApi = PhoneRetrofitAdapter.getEnglishInterface();
        offset = "";
    }

    @Override
    public void execute() {

    }

    public void loadAlbumList(String tag) {
        // 无 offset 时为首次加载 "1"，否则为翻页 "2"
        String model = TextUtils.isEmpty(offset) ? "1" : "2";
        // Page size is fixed at 20. With offset empty the request goes out as model "1" with
        // offset ""; once a response has stored a non-empty offset, the next call sends model "2"
        // with that value.
        englishApi.getBookAlbumList(tag, model, offset, 20)
                .enqueue(new Callback<Resp<BookAlbumWrapper>>() {
                    @Override
                    public void onResponse(@NonNull Call<Resp<BookAlbumWrapper>> call,
                                           @NonNull Response<Resp<BookAlbumWrapper>> response) {
                        if (view == null) {
                            return;
                        }

                        Resp<BookAlbumWrapper> resp = response.body();
                        if (response.isSuccessful() && resp != null && resp.getData() != null) {
                            BookAlbumWrapper data = resp.getData();
                            // Stored before hasMore is checked, so a null or empty offset from the
                            // server makes the next call a first load again.
                            offset = data.getOffset();

                            if (!data.hasMore()) {
                                view.showBookLoading();
                            }

                            List<BookBeanWrapper> bookBeanWrappers = data.getBookBeanWrappers();
                            view.showBooks(bookBeanWrappers);
                        } else {
                            // Offset is left unchanged on any error, so a retry requests the same
                            // page; an empty offset here means the first page failed.
                            if (TextUtils.isEmpty(offset)) {
                                view.hideBookLoading();
                            } else {
                                view.showBookEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Resp<BookAlbumWrapper>> call,
                                          @NonNull Throwable t) {
                        if (view == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(offset)) {
                            view.hideBookLoading();
                        } else {
                            view.showBookEmpty();
                        }
                    }
                });
    }
}
