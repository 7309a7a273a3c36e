/*
 * Loads checkpoint level data with the stored access token and drives the BookEnrepExtendPresenter
 * held in view through a fixed sequence of view calls for each outcome. On a 2xx response with a
 * body, the data (possibly null) is shown, then showExtendLoading, then showExtendError. On any
 * other response the calls are showExtendEmpty then showExtendError. On transport failure the
 * order is showExtendError then showExtendEmpty.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.data.entity.BookEnrepExtend;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.APIEnglishInterface;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.BookEnrepExtendContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckpointPresenter implements BookEnrepExtendContract.BookEnrepExtendView {

    private BookEnrepExtendContract.BookEnrepExtendPresenter view;
    private APIEnglishInterface englishApi;

    public CheckpointPresenter(BookEnrepExtendContract.BookEnrepExtendPresenter view) {
        this.view = view;
        this.englishApi = PhoneRetrofitAdapter.getEnglishInterface();
    }

    @Override
    public void execute() {
    }


    /**
     * The token is read from preferences on each call, so a changed token applies to the next
     * request.
     */
    public void loadCheckpointLevel() {
        String accessToken = PrefsProvider.getPrefs().accessToken().get();
        englishApi.getCheckpointLevelData(accessToken)
                .enqueue(new Callback<Resp<BookEnrepExtend>>() {
                    @Override
                    public void onResponse(Call<Resp<BookEnrepExtend>> call,
                                           Response<Resp<BookEnrepExtend>> response) {
                        if (view == null) {
                            return;
                        }
                        Resp<BookEnrepExtend> resp = response.body();
                        if (response.isSuccessful() && resp != null) {
                            BookEnrepExtend data = resp.getData();
                            view.showBookEnrepExtend(data);
                            view.showExtendLoading();
                        } else {
                            view.showExtendEmpty();
                        }
                        // Sits outside the if/else, so it runs after both branches for every
                        // response that reaches the view.
                        view.showExtendError();
                    }

                    @Override
                    public void onFailure(Call<Resp<BookEnrepExtend>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }

                        view.showExtendError();
                        view.showExtendEmpty();
                    }
                });
    }

}
