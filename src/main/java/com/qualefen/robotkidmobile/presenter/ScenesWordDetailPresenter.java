/*
 * Loads the detail of one scene word through Retrofit, using the token stored in prefs, and passes
 * the response data to the view.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.data.entity.ScenesWordDetailBean;
import com.qualefen.data.net.APIScenesWordInterface;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.ScenesWordDetailContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScenesWordDetailPresenter {

    private ScenesWordDetailContract.ScenesWordDetailView view;
    private APIScenesWordInterface api;

    public ScenesWordDetailPresenter(ScenesWordDetailContract.ScenesWordDetailView view) {
        this.view = view;
        api = PhoneRetrofitAdapter.getScenesWordInterface();
    }

    public void loadWordDetail(String wordId) {
        String token = PrefsProvider.getPrefs().getToken().get();
        // enqueue runs the request asynchronously, and the outcome arrives later through
        // onResponse or onFailure, each of which checks the view for null first.
        api.getScenesWordById(wordId, token).enqueue(new Callback<Resp<ScenesWordDetailBean>>() {
            @Override
            public void onResponse(Call<Resp<ScenesWordDetailBean>> call, Response<Resp<ScenesWordDetailBean>> response) {
                if (view == null) return;
                Resp<ScenesWordDetailBean> resp = response.body();
                // Only a status in the 200–299 range with a non-null body reaches the view; any
                // other response ends with no view call.
                if (response.isSuccessful() && resp != null) {
                    ScenesWordDetailBean bean = resp.getData();
                    view.showWordDetail(bean);
                }
            }

            @Override
            public void onFailure(Call<Resp<ScenesWordDetailBean>> call, Throwable t) {
                if (view == null) return;
            }
        });
    }

}
