/*
 * Fetches the robots linked to a family member and hands the list to the UseCase callback.
 * executeUseCase casts to RobotListParams, and fetchRobotList makes one blocking repository call.
 * A successful reply is parsed into a FamilyRobotListSlot, and only its robot list is passed on in
 * RobotListSuccess. Any other reply is converted by ProtocolUtils into an error response for
 * onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyRobotListSlot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

import java.util.List;

public class RobotListInteractor extends UseCase{

    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a RobotListParams.
        fetchRobotList((RobotListParams)requestValues);
    }

    public RobotListInteractor(FamilyProtocol repository){
        this.repository = repository;
    }

    protected void fetchRobotList(RobotListParams params){
        ProtocolBean bean = repository.
                deleteFamilyMember(params.getFamilyId(), params.getMemberId(), params.getToken(), params.getAccountId());
        if(ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            FamilyRobotListSlot slot = gson.fromJson(bean.getData(), FamilyRobotListSlot.class);
            // Only the list from getRobot_list is kept; the rest of the parsed slot is discarded.
            RobotListSuccess success = new RobotListSuccess(slot.getRobot_list());
            getCallback().onSuccess(success);
        }else{
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Fixed at construction: there are no setters.
     */
    public static final class RobotListParams implements RequestValues{

        private String familyId;
        private String memberId;
        private String token;
        private String accountId;

        public RobotListParams(String familyId, String memberId, String token, String accountId){
            this.familyId = familyId;
            this.memberId = memberId;
            this.token = token;
            this.accountId = accountId;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getToken() {
            return token;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class RobotListSuccess implements ResponseValues{
        /**
         * Package-private. getRobots returns this same reference, so callers that change the list
         * change what the success object holds.
         */
        List<FamilyRobotSlot> robots;

        public RobotListSuccess(List<FamilyRobotSlot> robots) {
            this.robots = robots;
        }

        public List<FamilyRobotSlot> getRobots(){
            return robots;
        }
    }
}
