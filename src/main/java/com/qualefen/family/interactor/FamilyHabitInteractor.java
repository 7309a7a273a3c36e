/*
 * Submits a family member's habit setting to the repository and reports the parsed result through
 * the UseCase callback. Callers fill a FamilyHabitParams through its setters. executeUseCase casts
 * it and runs fetchFamilyHabit, which makes one blocking repository call. A successful reply is
 * parsed into a FamilyHabitSlot wrapped in FamilyHabitSuccess; any other reply is converted into
 * an error response.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyHabitSlot;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class FamilyHabitInteractor extends UseCase {

    private FamilyProtocol repository;

    public FamilyHabitInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a FamilyHabitParams.
        fetchFamilyHabit((FamilyHabitParams) requestValues);
    }

    protected void fetchFamilyHabit(FamilyHabitParams params) {
        ProtocolBean bean = repository.
                updateFamilyAccount(params.accountId, params.familyId, params.memberId, params.token, params.habit, params.time, params.robotId);
        if (ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Gson maps JSON keys onto FamilyHabitSlot fields by name; a missing key leaves that
            // field at its default.
            FamilyHabitSlot slot = gson.fromJson(bean.getData(), FamilyHabitSlot.class);
            FamilyHabitSuccess success = new FamilyHabitSuccess(slot);
            getCallback().onSuccess(success);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Mutable, with setters only. Nothing here validates the fields, so any field left unset is
     * sent as null.
     */
    public static final class FamilyHabitParams implements RequestValues {

        private String accountId;
        private String familyId;
        private String memberId;
        private String token;
        private String habit;
        private String time;
        private String robotId;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setHabit(String habit) {
            this.habit = habit;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class FamilyHabitSuccess implements ResponseValues {

        /**
         * Final, assigned once by the constructor.
         */
        private final FamilyHabitSlot slot;

        public FamilyHabitSuccess(FamilyHabitSlot familyHabitSlot) {
            this.slot = familyHabitSlot;
        }
    }
}
