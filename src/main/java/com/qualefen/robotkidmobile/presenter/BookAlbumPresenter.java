/*
 * Loads a book album's details from the English API, using the album id and the stored user id,
 * and hands the BookEnrep it contains to the view.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.data.entity.BookEnrep;
import com.qualefen.data.entity.BookEnrepExtend;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.APIEnglishInterface;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.prefs.PrefsStore;
import com.qualefen.robotkidmobile.contract.BookEnrepContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookAlbumPresenter implements BookEnrepContract.BookEnrepView {

    private BookEnrepContract.BookEnrepPresenter view;
    private APIEnglishInterface api;

    public BookAlbumPresenter(BookEnrepContract.BookEnrepPresenter view) {
        this.view = view;
        api = PhoneRetrofitAdapter.getEnglishInterface();
    }

    @Override
    public void execute() {

    }

    public void loadBookAlbum(String albumId) {
        PrefsStore prefs = PrefsProvider.getPrefs();
        String useId = prefs.userId().get();

        // enqueue runs the request asynchronously. The view is updated only when the HTTP call
        // succeeded and both the body and its data are non-null; in every other case nothing is
        // shown.
        api.getBookAlbumDetail(albumId, useId).enqueue(new Callback<Resp<BookEnrepExtend.BookEnrepWrapper>>() {
            @Override
            public void onResponse(Call<Resp<BookEnrepExtend.BookEnrepWrapper>> call, Response<Resp<BookEnrepExtend.BookEnrepWrapper>> response) {
                if (view == null) return;
                Resp<BookEnrepExtend.BookEnrepWrapper> resp = response.body();
                if (response.isSuccessful() && resp != null && resp.getData() != null) {
                    BookEnrep enrep = resp.getData().getBookEnrep();
                    view.showBookEnrep(enrep);
                }
            }

            @Override
            public void onFailure(Call<Resp<BookEnrepExtend.BookEnrepWrapper>> call, Throwable t) {
                // Network failures are ignored, so the view gets neither an error nor an empty
                // state.
                if (view == null) return;
            }
        });
    }
}
