/*
 * Loads a menu list and returns the parsed MenuListWrapper through the UseCase callback.
 * fetchMenuList chooses between two repository calls depending on whether a menu id is given. The
 * four-value call is used when the menu id is missing, and the seven-value call adds menuType,
 * menuId and version. Both results go through the same success check and Gson parse, so callers
 * see one success type either way.
 */
package com.qualefen.family.interactor;

import android.text.TextUtils;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.MenuListWrapper;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class MenuListInteractor extends UseCase{

    private FamilyProtocol repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException if the request is not a MenuListParams.
        fetchMenuList((MenuListParams)requestValues);
    }

    public MenuListInteractor(FamilyProtocol repository) {
        this.repository = repository;
    }

    protected void fetchMenuList(MenuListParams params){
        // Starts as null only so that both branches can assign it; exactly one branch runs.
        ProtocolBean bean = null;
        // TextUtils.isEmpty is true for both null and "", so either value selects the shorter
        // request.
        if(TextUtils.isEmpty(params.getMenuId())){
             // Example: with menuId "" this sends memberId, token, familyId, accountId.
             // FamilyApiClient turns that into the four-value getMenuList call plus "7".
             bean = repository.
                     resetFamilyMember(params.getMemberId(), params.getToken(), params.getFamilyId(), params.getAccountId());
        }else{
            // Example: with menuId "12" this sends the same four values followed by menuType, "12"
            // and version, in that order.
            bean = repository.
                    createFamilyAccount(params.getMemberId(), params.getToken(), params.getFamilyId(), params.getAccountId(),
                            params.getMenuType(), params.getMenuId(), params.getVersion());
        }
        if(ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Both branches are parsed into the same wrapper type, so both endpoints must return
            // data of the same shape.
            MenuListWrapper wrapper = gson.fromJson(bean.getData(), MenuListWrapper.class);
            MenuListSuccess success = new MenuListSuccess(wrapper);
            getCallback().onSuccess(success);
        }else{
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class MenuListParams implements RequestValues{
        private String familyId;
        private String memberId;
        private String token;
        private String accountId;
        private String menuId;
        private String version;
        private String menuType;

        /**
         * The constructor puts accountId second and menuType before menuId, which differs from the
         * field order. Pass arguments in this constructor's order.
         */
        public MenuListParams(String familyId, String accountId, String memberId, String token,
                              String menuType, String menuId, String version){
            this.familyId = familyId;
            this.memberId = memberId;
            this.token = token;
            this.accountId = accountId;
            this.menuId = menuId;
            this.version = version;
            this.menuType = menuType;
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

        public String getMenuId() {
            return menuId;
        }

        public String getMenuType(){
            return menuType;
        }

        public String getVersion() {
            return version;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class MenuListSuccess implements ResponseValues{
        private MenuListWrapper wrapper;

        public MenuListSuccess(MenuListWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public MenuListWrapper getWrapper(){
            return wrapper;
        }
    }
}
