/*
 * Edits a family member's nickname and avatar by passing the request's six values to TimProtocol's
 * editTimeTable call. On success the callback gets a ModifyMemberResult that holds the raw
 * ProtocolBean without parsing its data; on failure it gets the error response from ProtocolUtils.
 * Nothing is stored in preferences and no event is posted.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.TimProtocol;

public class ModifyFamilyMember extends UseCase {

    private TimProtocol repository;

    public ModifyFamilyMember(TimProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        modifyMember((ModifyMemberRequest) requestValues);
    }

    protected void modifyMember(ModifyMemberRequest requestValues) {
        // Argument order is token, family id, robot serial, member id, nickname, avatar; nickname
        // comes before avatar here even though their getters are declared the other way round.
        ProtocolBean bean = repository.editTimeTable(requestValues.getToken(),
                requestValues.getFamilyId(), requestValues.getRobotSn(),
                requestValues.getMemberId(), requestValues.getNickname(),
                requestValues.getAvatar());

        if (ProtocolUtils.isSuccess(bean)) {
            ModifyMemberResult result = new ModifyMemberResult(bean);
            getCallback().onSuccess(result);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class ModifyMemberRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;
        private String memberId;
        private String nickname;
        private String avatar;

        /**
         * Values are kept as given; null or empty strings are not checked here and go to
         * editTimeTable unchanged.
         */
        public ModifyMemberRequest(String token, String familyId, String robotSn,
                String memberId, String nickname, String avatar) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.memberId = memberId;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getToken() {
            return token;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getRobotSn() {
            return robotSn;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class ModifyMemberResult implements ResponseValues {

        /**
         * The whole response bean, with its data unparsed, is what a success handler receives.
         */
        private ProtocolBean bean;

        public ModifyMemberResult(ProtocolBean bean) {
            this.bean = bean;
        }
    }
}
