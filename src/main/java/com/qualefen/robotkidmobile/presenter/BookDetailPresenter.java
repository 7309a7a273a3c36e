/*
 * Fetches one book's detail by id, sending the access token read from preferences, and passes the
 * response data to the BookDetailPresenter held in view. Only a successful HTTP response with a
 * body reaches the view; non-success responses and transport failures make no view call.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.data.entity.BookDetailBean;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.APIEnglishInterface;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.BookDetailContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDetailPresenter implements BookDetailContract.BookDetailView {

    private BookDetailContract.BookDetailPresenter view;
    private APIEnglishInterface englishApi;

    public BookDetailPresenter(BookDetailContract.BookDetailPresenter view) {
        this.view = view;
        this.englishApi = PhoneRetrofitAdapter.getEnglishInterface();
    }

    @Override
    public void execute() {

    }

    public void loadBookDetail(String bookId) {
        // Read on every call rather than cached, so a token updated in preferences is used by the
        // next request.
        String token = PrefsProvider.getPrefs().accessToken().get();
        englishApi.getBookDetail(bookId, token)
                .enqueue(new Callback<Resp<BookDetailBean>>() {
                    @Override
                    public void onResponse(Call<Resp<BookDetailBean>> call,
                                           Response<Resp<BookDetailBean>> response) {
                        if (view == null) {
                            return;
                        }
                        Resp<BookDetailBean> resp = response.body();
                        // resp.getData() is not checked, so a successful response whose data is
                        // null still calls showBookDetail with null.
                        if (response.isSuccessful() && resp != null) {
                            BookDetailBean data = resp.getData();
                            view.showBookDetail(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<BookDetailBean>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                    }
                });
    }
}
