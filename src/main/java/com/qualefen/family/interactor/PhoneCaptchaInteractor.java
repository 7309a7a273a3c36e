/*
 * Requests a phone captcha through the repository and reports the parsed reply through the UseCase
 * callback. Callers fill a PhoneCaptchaParams with setters. executeUseCase casts it and runs
 * fetchPhoneCaptcha, which makes one blocking repository call. A successful reply is parsed into a
 * FamilyPhoneCaptchaSlot and set on PhoneCaptchaSuccess; any other reply becomes an error
 * response.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyPhoneCaptchaSlot;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class PhoneCaptchaInteractor extends UseCase {

    private FamilyProtocol repository;

    public PhoneCaptchaInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a PhoneCaptchaParams.
        fetchPhoneCaptcha((PhoneCaptchaParams) requestValues);
    }

    protected void fetchPhoneCaptcha(PhoneCaptchaParams params) {
        ProtocolBean bean = repository.
                fetchFamilyRelation(params.phone, params.countryCode, params.type, params.accountId, params.token);
        if (ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            FamilyPhoneCaptchaSlot slot = gson.fromJson(bean.getData(), FamilyPhoneCaptchaSlot.class);
            // The slot is attached through a setter after construction, unlike the other
            // interactors, which pass it to the constructor.
            PhoneCaptchaSuccess success = new PhoneCaptchaSuccess();
            success.setSlot(slot);
            getCallback().onSuccess(success);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Mutable, with setters only. A field that is never set is sent as null, because nothing
     * checks it.
     */
    public static final class PhoneCaptchaParams implements RequestValues {

        private String phone;
        private String countryCode;
        private String type;
        private String accountId;
        private String token;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class PhoneCaptchaSuccess implements ResponseValues {
        private FamilyPhoneCaptchaSlot slot;

        public void setSlot(FamilyPhoneCaptchaSlot slot) {
            this.slot = slot;
        }
    }
}
