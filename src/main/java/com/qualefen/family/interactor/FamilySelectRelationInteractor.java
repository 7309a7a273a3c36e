/*
 * Supplies the list of relations a member can choose and delivers it through the UseCase callback.
 * With FamilyApiClient the list is built locally from static arrays, with no network call. A null
 * result from the repository is turned into an ErrorResponse with ret -1 and a fixed message.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.data.family.FamilySelectRelation;
import com.qualefen.data.protocol.FamilyProtocol;

public class FamilySelectRelationInteractor extends UseCase {

    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        fetchSelectRelation((FamilySelectRelationParams)requestValues);
    }

    public FamilySelectRelationInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    protected void fetchSelectRelation(FamilySelectRelationParams params){
        // Runs synchronously on the calling thread and returns the object directly, with no
        // ProtocolBean around it.
        FamilySelectRelation relation = repository.getSelectRelation();
        if(relation != null) {
            FamilySelectRelationSuccess success = new FamilySelectRelationSuccess(relation);
            getCallback().onSuccess(success);
        }else{
            // The error is built by hand with code -1 because there is no ProtocolBean for
            // ProtocolUtils to convert.
            ErrorResponse res = new ErrorResponse();
            res.setRet(-1);
            res.setMsg("获取与宝宝的关系列表失败");
            getCallback().onError(res);
        }
    }

    /**
     * Carries no data. It exists only so that executeUseCase has a RequestValues to cast.
     */
    public static final class FamilySelectRelationParams implements RequestValues{

        public FamilySelectRelationParams() {
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class FamilySelectRelationSuccess implements ResponseValues{

        FamilySelectRelation relation;

        public FamilySelectRelationSuccess(FamilySelectRelation relation) {
            this.relation = relation;
        }

        public FamilySelectRelation getRelation(){
            return relation;
        }
    }
}
