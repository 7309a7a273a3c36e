/*
 * Requests baby information for a family member and delivers the outcome through the UseCase
 * callback. executeUseCase casts the incoming RequestValues to BabyInfoParams and hands it to
 * fetchBabyInfo. fetchBabyInfo makes one blocking repository call. A successful reply has its data
 * parsed with Gson into a BabyInfoBean and wrapped in BabyInfoSuccess for onSuccess. Any other
 * reply is converted by ProtocolUtils into an error response for onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.BabyInfoBean;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class BabyInfoInteractor extends UseCase{

    /**
     * Data source set once by the constructor; every fetch goes through it.
     */
    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if a caller passes any other RequestValues type.
        fetchBabyInfo((BabyInfoParams)requestValues);
    }

    public BabyInfoInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    protected void fetchBabyInfo(BabyInfoParams params){
        // Values are passed in the order familyId, memberId, token, accountId. With
        // FamilyApiClient this becomes the babyInfoModif request, which names those positions
        // accountId, memberId, token, code. FamilyApiClient returns null after an IOException or a
        // non-2xx response, so ProtocolUtils decides how that case is reported.
        ProtocolBean bean = repository.transferFamilyOwner(params.getFamilyId(), params.getMemberId(), params.getToken(), params.getAccountId());
        if(ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Gson fills BabyInfoBean by matching JSON keys to its field names; keys with no
            // matching field are ignored.
            BabyInfoBean info = gson.fromJson(bean.getData(), BabyInfoBean.class);
            BabyInfoSuccess success = new BabyInfoSuccess(info);
            getCallback().onSuccess(success);
        }else{
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Fixed at construction: there are no setters, so build a new instance for each request.
     */
    public static final class BabyInfoParams implements RequestValues{

        private String familyId;
        private String memberId;
        private String token;
        private String accountId;

        public BabyInfoParams(String familyId, String memberId, String token, String accountId){
            this.familyId = familyId;
            this.memberId = memberId;
            this.token = token;
            this.accountId = accountId;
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

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class BabyInfoSuccess implements ResponseValues{
        private BabyInfoBean info;

        public BabyInfoSuccess(BabyInfoBean info) {
            this.info = info;
        }

        public BabyInfoBean getInfo(){
            return info;
        }
    }
}
