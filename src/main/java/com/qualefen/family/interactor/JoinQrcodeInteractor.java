/*
 * Fetches join QR code data for a family and passes it to the UseCase callback. executeUseCase
 * casts to JoinQrcodeParams, and fetchJoinQrcode makes one blocking repository call. A successful
 * reply is parsed into a FamilyJoinQrcodeSlot wrapped in JoinQrcodeSuccess. Any other reply,
 * including null from FamilyApiClient, goes through ProtocolUtils to onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyJoinQrcodeSlot;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class JoinQrcodeInteractor extends UseCase{

    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a JoinQrcodeParams.
        fetchJoinQrcode((JoinQrcodeParams)requestValues);
    }

    public JoinQrcodeInteractor(FamilyProtocol repository){
        this.repository = repository;
    }

    protected void fetchJoinQrcode(JoinQrcodeParams params){
        ProtocolBean bean = repository.
                removeFamilyMember(params.getFamilyId(),"500x500", params.getMemberId(), params.getToken());
        if(ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Gson fills the slot by matching JSON keys to field names.
            FamilyJoinQrcodeSlot slot = gson.fromJson(bean.getData(), FamilyJoinQrcodeSlot.class);
            JoinQrcodeSuccess success = new JoinQrcodeSuccess(slot);
            getCallback().onSuccess(success);
        }else{
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Fixed at construction: there are no setters.
     */
    public static final class JoinQrcodeParams implements RequestValues{

        private String familyId;
        private String memberId;
        private String token;

        public JoinQrcodeParams(String familyId, String memberId, String token){
            this.familyId = familyId;
            this.memberId = memberId;
            this.token = token;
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

    public static final class JoinQrcodeSuccess implements ResponseValues{
        private FamilyJoinQrcodeSlot slot;

        public JoinQrcodeSuccess(FamilyJoinQrcodeSlot slot) {
            this.slot = slot;
        }

        public FamilyJoinQrcodeSlot getSlot(){
            return slot;
        }
    }
}
