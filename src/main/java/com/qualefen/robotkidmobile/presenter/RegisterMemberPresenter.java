/*
 * Registers a new family member through the bind-robot use case. The nickname, gender and the date
 * picked via setBirthday are validated, then sent with the locally stored owner and the stored
 * serial, group, user and token. The request's status flag comes from the isOwner constructor
 * argument. A successful bind sets the registered flag and then runs the family member query.
 * Loading is hidden only when that query finishes, so the view stays busy across both calls.
 */
package com.qualefen.robotkidmobile.presenter;

import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.DateUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.BindFamilyRobot;
import com.qualefen.family.interactor.SaveFamilyMember;
import com.qualefen.family.member.FamilyMemberQuery;
import com.qualefen.robotkidmobile.contract.BirthdayContract;

import java.util.Calendar;

public class RegisterMemberPresenter implements BirthdayContract.BirthdayView {

    private final BirthdayContract.BirthdayPresenter view;
    private final SaveFamilyMember requestUseCase;
    private final UseCaseHandler domainExecutor;
    private final BindFamilyRobot registerCase;
    private final FamilyMemberQuery queryCase;
    /**
     * Null until setBirthday is called; getBirthday turns that into an empty string, which
     * validation rejects.
     */
    private Calendar birthday;
    private boolean isOwner = false;

    public RegisterMemberPresenter(BirthdayContract.BirthdayPresenter v, boolean isOwner) {
        view = v;
        requestUseCase = ServiceLocator.provideSaveFamilyMember();
        domainExecutor = ServiceLocator.provideUseCaseHandler();
        registerCase = ServiceLocator.provideBindFamilyRobot();
        queryCase = ServiceLocator.provideFamilyMemberQuery(ServiceLocator.provideFamilyRepository());
        this.isOwner = isOwner;

    }

    @Override
    public void execute() {

    }

    /**
     * Only forwards to the view's save-success display.
     */
    public void hideProgress() {
        view.showSaveSuccess();
    }

    public void setBirthday(Calendar day) {
        birthday = day;
        view.showBirthday(day);
    }

    public void submitMember(String nick, boolean sexM) {

        FamilyMember owner = FamilyHelper.loadFamilyMember();
        if (owner == null) {
            owner = new FamilyMember();
        }
        // 父母角色
        owner.setRoleId(PrefsProvider.getPrefs().roleId().get());
        // The owner's role id comes from prefs; its role name is overwritten only when a non-empty
        // one is stored.
        String familyRole = PrefsProvider.getPrefs().roleName().get();
        if (!TextUtils.isEmpty(familyRole)){
            owner.setRoleName(familyRole);
        }
        // Gender is encoded as "1" when sexM is true and "2" otherwise.
        String gender = sexM ? "1" : "2";
        String birthday = getBirthday();
        // Validation runs before showLoading, so an invalid form never shows loading. The first
        // empty field wins: an empty nick with no birthday reports only 1.
        if (!validateInput(nick, birthday, gender)) {
            return;
        }
        view.showLoading();

        String sn = PrefsProvider.getPrefs().robotSn().get();
        // version holds the stored user id and fills the request's fourth argument.
        String version = PrefsProvider.getPrefs().userId().get();
        String token = PrefsProvider.getPrefs().token().get();
        String groupId = PrefsProvider.getPrefs().groupId().get();

        FamilyMember newMember = new FamilyMember();
        // The new member always gets role id "1".
        newMember.setRoleId("1");
        newMember.setNickName(nick);
        newMember.setBirthday(birthday);
        newMember.setGender(gender);

        BindFamilyRobot.BindRobotRequest bindRequest = new BindFamilyRobot.BindRobotRequest(
                token, groupId, sn, version, owner, newMember);

        // isOwner maps to status "1", otherwise "0".
        if (isOwner) {
            bindRequest.setStatus("1");
        } else {
            bindRequest.setStatus("0");
        }

        domainExecutor.execute(registerCase,
                bindRequest,
                new UseCase.UseCaseCallback<BindFamilyRobot.BindRobotResult>() {
                    @Override
                    public void onSuccess(BindFamilyRobot.BindRobotResult response) {
                           // registered is set before the follow-up query runs, so it stays true
                           // even if that query fails.
                           PrefsProvider.getPrefs().registered().set(true);
                           loadRelationList();
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.hideLoading();
                        view.showError(error);
                    }
                });
    }

    /**
     * Refreshes family data after a bind. Its result is not read: success only hides loading and
     * calls showEmpty.
     */
    private void loadRelationList() {
        domainExecutor.execute(queryCase,
                new FamilyMemberQuery.QueryRequest(
                        PrefsProvider.getPrefs().groupId().get(),
                        PrefsProvider.getPrefs().robotSn().get(),
                        PrefsProvider.getPrefs().userId().get()
                ),
                new UseCase.UseCaseCallback<FamilyMemberQuery.QueryResult>() {
                    @Override
                    public void onSuccess(FamilyMemberQuery.QueryResult response) {
                        view.hideLoading();
                        view.showEmpty();
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.hideLoading();
                        view.showError(error);
                    }
                });
    }

    /**
     * Checks fields in the order nick, birthday, gender and reports 1, 2 or 3 for the first empty
     * one.
     */
    private boolean validateInput(String nick, String birthday, String gender) {
        if (TextUtils.isEmpty(nick)) {
            view.showEmptyInput(1);
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            view.showEmptyInput(2);
            return false;
        }
        if (TextUtils.isEmpty(gender)) {
            view.showEmptyInput(3);
            return false;
        }
        return true;
    }

    /**
     * Formats the picked date with DateUtils, or returns an empty string when none is set.
     */
    public String getBirthday() {
        if (birthday == null) {
            return "";
        }
        return DateUtils.formatDate(birthday);
    }
}
