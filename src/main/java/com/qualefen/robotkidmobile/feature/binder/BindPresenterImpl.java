/*
 * Fetches the binding QR code and polls the robot's prepare status through BindService, and
 * reports each outcome to the attached view. Both requests run asynchronously with Retrofit's
 * enqueue. Their callbacks first check the view field, which detach() clears, so responses that
 * arrive after detaching are dropped.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.util.Log;

import com.qualefen.data.entity.QRCode;
import com.qualefen.data.entity.RobotPrepareStatus;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.BindService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BindPresenterImpl implements BindContract.BindPresenter {

    private BindService bindService;
    private BindContract.BindContractView view;

    BindPresenterImpl(BindContract.BindContractView view) {
        this.view = view;
        bindService = PhoneRetrofitAdapter.getBindService();
    }


    @Override
    public void detach() {
        // After this call, neither request's callbacks will call back into the view.
        this.view = null;
    }

    @Override
    public void execute() {

    }

    @Override
    public void requestQrCode(String uid, String params) {
        Call<Resp<QRCode>> call = bindService.generateQRCode(uid, params);
        call.enqueue(new Callback<Resp<QRCode>>() {
            @Override
            public void onResponse(Call<Resp<QRCode>> call, Response<Resp<QRCode>> response) {
                if (view == null) {
                    return;
                }

                Log.d("Presenter", "onResponse() called with: " + "call = [" + call + "], response = [" + response + "]");

                // A missing body or missing data ends the request without any call on the view, so
                // no QR code is shown.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }

                QRCode qrCode = response.body().getData();

                view.showQrCode(qrCode);
            }

            @Override
            public void onFailure(Call<Resp<QRCode>> call, Throwable t) {
                // A network failure is only logged; the view is not told.
                Log.w("QRCode", "onFailure: ", t);
            }
        });
    }

    @Override
    public void checkPrepareStatus(String prepareId) {
        Call<Resp<RobotPrepareStatus>> call = bindService.getRobotPrepareStatus(prepareId);
        call.enqueue(new Callback<Resp<RobotPrepareStatus>>() {
            @Override
            public void onResponse(Call<Resp<RobotPrepareStatus>> call, Response<Resp<RobotPrepareStatus>> response) {
                if (view == null) {
                    return;
                }

                // A missing body or data counts as "not prepared". The activity treats that as a
                // signal to poll again, so a bad response does not stop the polling.
                if (response.body() == null || response.body().getData() == null) {
                    view.showNotPrepared();
                    return;
                }

                RobotPrepareStatus status = response.body().getData();
                // Only a prepared status hands the bind code to the view. Every other outcome
                // below, failure included, leads to showNotPrepared.
                if (status.prepared()) {
                    view.onBindSuccess(status.bind_code);
                } else {
                    view.showNotPrepared();
                }
            }

            @Override
            public void onFailure(Call<Resp<RobotPrepareStatus>> call, Throwable t) {
                if (view != null) {
                    view.showNotPrepared();
                }
            }
        });
    }
}
