/*
 * Fetches the scene word list through Retrofit with the token stored in prefs, then shows either
 * the returned wrapper or an empty state on the view.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.data.entity.ScenesWordWrapper;
import com.qualefen.data.net.APIScenesWordInterface;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.ScenesWordContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScenesWordListPresenter implements ScenesWordContract.ScenesWordView {

    private ScenesWordContract.ScenesWordPresenter view;
    private APIScenesWordInterface api;

    public ScenesWordListPresenter(ScenesWordContract.ScenesWordPresenter view) {
        this.view = view;
        api = PhoneRetrofitAdapter.getScenesWordInterface();
    }

    @Override
    public void execute() {
    }

    public void loadWordList() {
        String token = PrefsProvider.getPrefs().getToken().get();
        // The token is read from prefs on each call, so a token that changed after construction is
        // still used.
        api.getScenesWordListData(token).enqueue(new Callback<Resp<ScenesWordWrapper>>() {
            @Override
            public void onResponse(Call<Resp<ScenesWordWrapper>> call, Response<Resp<ScenesWordWrapper>> response) {
                if (view == null) return;
                Resp<ScenesWordWrapper> resp = response.body();
                // A status outside 200–299 or a null body produces no view call at all, while only
                // a transport-level failure in onFailure leads to showWordsEmpty.
                if (response.isSuccessful() && resp != null) {
                    ScenesWordWrapper wrapper = resp.getData();
                    view.showWords(wrapper);
                }
            }

            @Override
            public void onFailure(Call<Resp<ScenesWordWrapper>> call, Throwable t) {
                if (view == null) return;
                view.showWordsEmpty();
            }
        });
    }

}
