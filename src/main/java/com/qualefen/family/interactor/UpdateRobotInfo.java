/*
 * Updates a robot's name and alias in a family by calling TimProtocol's addTimeTable with the
 * request's values. The response is not parsed: on success the bean is wrapped in an
 * UpdateRobotResult, otherwise the callback gets ProtocolUtils' error response. Unlike
 * AddFamilyRobot it writes no preferences and posts no event, so stored robot details are not
 * refreshed by this call.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.TimProtocol;

public class UpdateRobotInfo extends UseCase {

    private TimProtocol repository;

    public UpdateRobotInfo(TimProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // A request of any other type fails this cast with ClassCastException.
        updateRobot((UpdateRobotRequest) requestValues);
    }

    protected void updateRobot(UpdateRobotRequest requestValues) {
        // All five request values go to addTimeTable in this order. The alias is the one field
        // the other robot requests lack.
        ProtocolBean bean = repository.addTimeTable(requestValues.getToken(),
                requestValues.getFamilyId(), requestValues.getRobotSn(),
                requestValues.getRobotName(), requestValues.getRobotAlias());
        if (ProtocolUtils.isSuccess(bean)) {
            UpdateRobotResult result = new UpdateRobotResult(bean);
            getCallback().onSuccess(result);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class UpdateRobotRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;
        private String robotName;
        private String robotAlias;

        /**
         * Values are stored unchecked; a null alias or name is passed on to addTimeTable as null.
         */
        public UpdateRobotRequest(String token, String familyId, String robotSn, String robotName, String robotAlias) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.robotName = robotName;
            this.robotAlias = robotAlias;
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

        public String getRobotName() {
            return robotName;
        }

        public String getRobotAlias() {
            return robotAlias;
        }

        /**
         * Returns false, the same as every other request in this package.
         */
        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class UpdateRobotResult implements ResponseValues {
        /**
         * Keeps the raw response bean as the only content of the result.
         */
        private ProtocolBean bean;

        public UpdateRobotResult(ProtocolBean bean) {
            this.bean = bean;
        }
    }
}
