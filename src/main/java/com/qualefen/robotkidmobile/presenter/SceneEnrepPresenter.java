/*
 * Fetches scene word detail for the stored access token through Retrofit. When the call succeeds
 * with a body whose data has a non-null getEnsWordWrapper(), that wrapper's image URL and
 * description are passed to view.changePassword. Any failure, empty body or missing data leaves
 * the view untouched, and execute does nothing.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.data.entity.SceneEnrepExtend;
import com.qualefen.data.net.APIScenesWordInterface;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.ChangePasswordContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneEnrepPresenter implements ChangePasswordContract.ChangePasswordView {
    private ChangePasswordContract.ChangePasswordPresenter view;
    private APIScenesWordInterface sceneService;

    public SceneEnrepPresenter(ChangePasswordContract.ChangePasswordPresenter view) {
        this.view = view;
        sceneService = PhoneRetrofitAdapter.getScenesWordInterface();
    }

    @Override
    public void execute() {

    }

    public void loadSceneDetail() {
        String token = PrefsProvider.getPrefs().getAccessToken().getValue();
        // The token is read from prefs on each call; enqueue runs the request asynchronously and
        // returns at once.
        Call<Resp<SceneEnrepExtend>> scenesWordDetail = sceneService.getScenesWordDetail(token);
        scenesWordDetail.enqueue(new Callback<Resp<SceneEnrepExtend>>() {
            @Override
            public void onResponse(Call<Resp<SceneEnrepExtend>> call, Response<Resp<SceneEnrepExtend>> response) {
                if (view == null) {
                    return;
                }
                Resp<SceneEnrepExtend> body = response.body();
                // A non-2xx response or a null body skips the update.
                if (response.isSuccessful() && body != null) {
                    SceneEnrepExtend data = body.getData();
                    if (data != null && data.getEnsWordWrapper() != null) {
                        view.changePassword(data.getEnsWordWrapper().getImageUrl(), data.getEnsWordWrapper().getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<Resp<SceneEnrepExtend>> call, Throwable t) {
                // Network failures are ignored after the view check.
                if (view == null) {
                    return;
                }
            }
        });

    }
}
