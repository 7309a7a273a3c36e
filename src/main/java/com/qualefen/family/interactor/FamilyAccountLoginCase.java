/*
 * Logs a family account in with a phone number and verification code, stores the returned account
 * locally, and then reports to the UseCase callback. executeLogin asks FamilyProtocol for the
 * result and decodes its data with Gson into a FamilyAccountSlot. It calls saveAccount before
 * onSuccess, so listeners run only after the token, the sync account, the user fields and the
 * repository copy are written. A failed ProtocolBean skips all storage and goes to onError as an
 * ErrorResponse.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyAccountSlot;
import com.qualefen.data.local.AccountHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

/**
 * 用户登录Task
 */

public class FamilyAccountLoginCase extends UseCase<FamilyAccountLoginCase.FamilyAccountLoginParams, FamilyAccountLoginCase.FamilyAccountLoginResponse> {

    private FamilyProtocol repository;

    public FamilyAccountLoginCase(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(FamilyAccountLoginParams requestValues) {
        executeLogin(requestValues);
    }

    protected void executeLogin(FamilyAccountLoginParams params) {
        ProtocolBean protocolBean = repository.fetchFamilyDetail(params.getPhone(), params.getVerificationCode());
        if (ProtocolUtils.isSuccess(protocolBean)) {
            // Gson maps the data straight onto FamilyAccountSlot, and JSON fields it does not find
            // keep their defaults. A malformed payload makes Gson throw out of executeLogin before
            // either callback is reached.
            FamilyAccountSlot slot = new Gson().fromJson(protocolBean.getData(), FamilyAccountSlot.class);
            FamilyAccountLoginResponse response = new FamilyAccountLoginResponse(slot);

            // Storing comes first, so a success listener that reads the saved token or uid already
            // sees the new values.
            saveAccount(response);

            getCallback().onSuccess(response);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(protocolBean);
            getCallback().onError(errorResponse);
        }
    }

    /**
     * Writes the token on every login and registers a sync account with it. uid and avatar URL are
     * replaced only when the slot carries a user, so a login without one leaves the previously
     * stored uid and avatar in place. The repository receives the whole slot last.
     */
    private void saveAccount(FamilyAccountLoginResponse response) {
        FamilyAccountSlot slot = response.getSlot();
        PrefsProvider.getPrefs().token().set(slot.token);
        AccountHelper.addSyncAccount(AppContext.getContext(), slot.token);

        if (slot.user != null) {
            PrefsProvider.getPrefs().uid().set(slot.user.getUid());
            PrefsProvider.getPrefs().avatarUrl().set(slot.user.getAvatarUrl());
        }

        repository.saveAccountSlot(slot);
    }

    /**
     * The fields are package-private, so code in this package can read them without the getters.
     */
    public static final class FamilyAccountLoginParams implements RequestValues {
        String phone;
        String verificationCode;

        public FamilyAccountLoginParams(String phone, String verificationCode) {
            this.phone = phone;
            this.verificationCode = verificationCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    /**
     * saveAccount reads the slot back through getSlot, and the same object is then passed to
     * onSuccess.
     */
    public static final class FamilyAccountLoginResponse implements ResponseValues {
        FamilyAccountSlot slot;

        public FamilyAccountLoginResponse(FamilyAccountSlot slot) {
            this.slot = slot;
        }

        public FamilyAccountSlot getSlot() {
            return slot;
        }
    }

}
