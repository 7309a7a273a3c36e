/*
 * Pairs the transfer-admin screen with its presenter. The presenter starts a transfer for a member
 * and a family id, and answers through the View's loading, success and message callbacks.
 */
package com.qualefen.robotkidmobile.feature.familymembers.transferadmin;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.FamilyMember;

public interface TransferAdminContract {
    interface View {
        void showLoading();

        void hideLoading();

        void onTransferSuccess(String uid);

        void showMessage(String message);
    }

    interface Presenter extends Callback2 {
        void transferAdmin(@NonNull FamilyMember member, String fid);
    }
}
