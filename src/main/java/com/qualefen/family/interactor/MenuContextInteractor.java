/*
 * Fetches a menu context for a family member and reports it through the UseCase callback.
 * executeUseCase casts to MenuContextParams, and fetchMenuContext makes one blocking repository
 * call. A successful reply is parsed with Gson into a MenuContext wrapped in MenuContextSuccess.
 * Any other reply is converted by ProtocolUtils into an error response for onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.MenuContext;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class MenuContextInteractor extends UseCase{

    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a MenuContextParams.
        fetchMenuContext((MenuContextParams)requestValues);
    }

    public MenuContextInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    protected void fetchMenuContext(MenuContextParams params){
        ProtocolBean bean = repository.
                updateFamilyInfo(params.getFamilyId(), params.getMemberId(), params.getToken());
        if(ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Gson maps JSON keys onto MenuContext fields by name.
            MenuContext context = gson.fromJson(bean.getData(), MenuContext.class);
            MenuContextSuccess success = new MenuContextSuccess(context);
            getCallback().onSuccess(success);
        }else{
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Fixed at construction: there are no setters.
     */
    public static final class MenuContextParams implements RequestValues{

        private String familyId;
        private String memberId;
        private String token;

        public MenuContextParams(String familyId, String memberId, String token){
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

    public static final class MenuContextSuccess implements ResponseValues{
        private MenuContext context;

        public MenuContextSuccess(MenuContext context) {
            this.context = context;
        }

        public MenuContext getContext() {
            return context;
        }
    }
}
