/*
 * Decides which registration result to report for a robot id. checkAccount runs BindFamilyByCode
 * through the injected UseCaseHandler. A bound result goes straight to view.onRegistered;
 * otherwise checkAdminStatus runs QueryFamilyAdmin with the stored access token. An admin managing
 * zero robots gets the admin family id shown and the role id and name written to prefs instead of
 * onRegistered, and everyone else gets onRegistered. Errors from either request go to
 * view.showError.
 */
package com.qualefen.robotkidmobile.presenter;

import android.support.annotation.NonNull;

import com.qualefen.family.interactor.BindFamilyByCode;
import com.qualefen.family.interactor.FamilyApiClient;
import com.qualefen.family.interactor.QueryFamilyAdmin;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.family.FamilyAdminSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.RegisterContract;

public class FamilyAdminPresenter implements RegisterContract.RegisterView {

    private UseCaseHandler requestExecutor;
    private RegisterContract.RegisterPresenter view;
    private BindFamilyByCode checkAccountService;

    public FamilyAdminPresenter(@NonNull UseCaseHandler requestExecutor,
                                RegisterContract.RegisterPresenter view,
                                @NonNull BindFamilyByCode checkAccountService) {
        this.requestExecutor = requestExecutor;
        this.checkAccountService = checkAccountService;
        this.view = view;
    }

    public void checkAccount(String robotId) {
        requestExecutor.execute(checkAccountService, new BindFamilyByCode.BindCodeRequest(robotId),
                new UseCase.UseCaseCallback<BindFamilyByCode.BindCodeResult>() {
            @Override
            public void onSuccess(BindFamilyByCode.BindCodeResult response) {
                // The value of getFamilyId() travels on as nickname, unchanged, into whichever
                // callback ends the flow.
                boolean registered = response.isBound();
                String nickname = response.getFamilyId();

                if (registered) {
                    view.onRegistered(registered, nickname);
                } else {
                    // Here registered is always false, so the onRegistered call inside the admin
                    // query also reports false.
                    checkAdminStatus(registered, nickname);
                }
            }

            @Override
            public void onError(ErrorResponse errorBundle) {
                view.showError(errorBundle);
            }
        });
    }

    /**
     * 检查是否为管理员.
     */
    private void checkAdminStatus(final boolean registered, final String nickname) {
        QueryFamilyAdmin.AdminRequest request = new QueryFamilyAdmin.AdminRequest("1", "",
                PrefsProvider.getPrefs().getAccessToken().getValue());

        // A new QueryFamilyAdmin with its own FamilyApiClient is built on every call; only
        // BindFamilyByCode comes from the constructor.
        QueryFamilyAdmin queryFamilyAdmin = new QueryFamilyAdmin(new FamilyApiClient());

        requestExecutor.execute(queryFamilyAdmin, request, new UseCase.UseCaseCallback<QueryFamilyAdmin.AdminResult>() {
            @Override
            public void onSuccess(QueryFamilyAdmin.AdminResult response) {
                // A null response or slot ends the flow with no view callback at all, neither
                // onRegistered nor showError.
                if (response == null || response.getSlot() == null) {
                    return;
                }

                FamilyAdminSlot slot = response.getSlot();

                // 不是管理员，或管理的家庭机器人数量不为0
                if (!slot.isAdmin() || slot.getAdminFamilyRobotCount() != 0) {
                    // Example: isAdmin true with two robots, or isAdmin false with any count,
                    // lands here and reports onRegistered(false, familyId).
                    view.onRegistered(registered, nickname);
                    return;
                }

                // Only an admin managing zero robots reaches this point. getFamilyMember() must be
                // non-null here, and onRegistered is not called on this path.
                view.showMessage(slot.getAdminFid());
                PrefsProvider.getPrefs().getRoleId().setValue(slot.getFamilyMember().getRoleId());
                PrefsProvider.getPrefs().getRoleName().setValue(slot.getFamilyMember().getRoleName());

            }

            @Override
            public void onError(ErrorResponse errorBundle) {
                view.showError(errorBundle);
            }
        });

    }


    /**
     * Does nothing; checking starts only from checkAccount.
     */
    @Override
    public void execute() {

    }
}
