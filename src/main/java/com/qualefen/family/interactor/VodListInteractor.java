/*
 * Fetches a VOD list for a family member and returns the parsed VodListWrapper through the UseCase
 * callback. executeUseCase casts to VodListParams, and fetchVodList makes one blocking repository
 * call. A successful reply is parsed with Gson into VodListWrapper and wrapped in VodListSuccess.
 * Any other reply is converted by ProtocolUtils into an error response for onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class VodListInteractor extends UseCase{
    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a VodListParams.
        fetchVodList((VodListParams)requestValues);
    }

    public VodListInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    protected void fetchVodList(VodListParams params){
        ProtocolBean bean = repository.
                updateFamilyRelation(params.getFamilyId(), params.getMemberId(), params.getToken(), params.getAccountId(),params.getRobotId());
        if(ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Gson maps JSON keys onto VodListWrapper fields by name.
            VodListWrapper wrapper = gson.fromJson(bean.getData(), VodListWrapper.class);
            VodListSuccess success = new VodListSuccess(wrapper);
            getCallback().onSuccess(success);
        }else{
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class VodListParams implements RequestValues{

        private String familyId;
        private String memberId;
        private String token;
        private String accountId;
        private String robotId;

        /**
         * The fifth parameter is named caption but is stored as robotId and read back through
         * getRobotId. It ends up in the sndVer position of the request.
         */
        public VodListParams(String familyId, String memberId, String token, String accountId, String caption){
            this.familyId = familyId;
            this.memberId = memberId;
            this.token = token;
            this.accountId = accountId;
            this.robotId = caption;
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

        public String getAccountId() {
            return accountId;
        }

        public String getRobotId() {
            return robotId;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class VodListSuccess implements ResponseValues{
        private VodListWrapper wrapper;

        public VodListSuccess(VodListWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public VodListWrapper getWrapper(){
            return wrapper;
        }
    }
}
