/*
 * Declares the two sides of the robot-binding screen. One side is a view that shows a QR code,
 * reacts to a bind code or to "not prepared yet". The other is a presenter that requests the code
 * and checks prepare status.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.QRCode;

interface BindContract {
    interface BindContractView {
        void showQrCode(@NonNull QRCode qrCode);
        void onBindSuccess(String bindCode);
        void showNotPrepared();
    }

    interface BindPresenter extends Callback2 {
        void requestQrCode(String uid, String params);
        void detach();
        void checkPrepareStatus(String prepareId);
    }
}
