/*
 * Drives the robot adoption screen. It loads the family relation choices, tracks the chosen role
 * id and an optional typed role name, and sends a bind request for the stored owner through the
 * UseCaseHandler. A bind failure with code 100105 stores the robot serial and refreshes the member
 * list and the family query. Code 100106 falls through to an add-robot request. Bind success and
 * these follow-ups end by re-running the family member query, which posts an EventMessage on
 * success. selectRelation and selectRoleName read the relation cached by loadRelations or
 * showRelations, so they do nothing until one of those loads has succeeded.
 */
package com.qualefen.robotkidmobile.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.event.EventMessage;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilySelectRelation;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.api.UserService;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.interactor.AddFamilyRobot;
import com.qualefen.family.interactor.BindFamilyRobot;
import com.qualefen.family.interactor.FamilySelectRelationInteractor;
import com.qualefen.family.interactor.ListFamilyMembers;
import com.qualefen.family.member.FamilyMemberQuery;
import com.qualefen.robotkidmobile.contract.FamilySelectContract;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdoptProtocolPresenter
        implements FamilySelectContract.FamilySelectView {

    // view
    private final FamilySelectContract.FamilySelectPresenter view;
    // 用例处理驱动
    private final UseCaseHandler domainExecutor;
    // 绑定用例
    private final BindFamilyRobot bindCase;
    private final AddFamilyRobot addCase;
    private final FamilySelectRelationInteractor relationCase;
    private final ListFamilyMembers listCase;

    //查询家庭成员
    private FamilyMemberQuery queryCase;

    /**
     * Cached relation list from the last successful relation load; null until one succeeds.
     */
    private FamilySelectRelation relation;
    /**
     * Typed role name; empty means none was typed, and confirmAdoption then leaves the stored
     * member's role name as it is.
     */
    private String roleName = "";
    /**
     * Role id sent with the bind; null until loadRelations sets it to the first relation id or the
     * user picks one.
     */
    private String roleId;

    private UserService userService;

    public AdoptProtocolPresenter(@NonNull UseCaseHandler h,
                                  FamilySelectContract.FamilySelectPresenter v,
                                  @NonNull BindFamilyRobot b,
                                  @NonNull AddFamilyRobot addFamilyRobot,
                                  FamilySelectRelationInteractor selectRelationUC,
                                  FamilyMemberQuery familyMemberQuery,
                                  ListFamilyMembers listFamilyMembers) {
        view = v;
        domainExecutor = h;
        bindCase = b;
        addCase = addFamilyRobot;
        relationCase = selectRelationUC;
        queryCase = familyMemberQuery;
        listCase = listFamilyMembers;

        userService = PhoneRetrofitAdapter.getUserService();

    }

    @Override
    public void execute() {

    }

    /**
     * Binds the robot for the locally stored member, or a fresh one if none is stored, with the
     * current roleId, an empty serial and no new member. The sn argument is used only when the
     * bind fails with 100105.
     */
    public void confirmAdoption(String sn) {
        FamilyMember owner = FamilyHelper.loadFamilyMember();
        if (owner == null) {
            owner = new FamilyMember();
        }
        // 父母角色
        owner.setRoleId(roleId);
        // Only a non-empty typed name overwrites the role name. Picking a predefined relation
        // clears roleName, so in that case the stored member keeps whatever role name it already
        // had.
        if (!TextUtils.isEmpty(roleName)) {
            owner.setRoleName(roleName);
        }


        logMessage("doConfirm= roleId=" + roleId + ",roleName=" + roleName);
        view.showProgress();
        domainExecutor.execute(bindCase,
                new BindFamilyRobot.BindRobotRequest(
                        PrefsProvider.getPrefs().token().get(),
                        PrefsProvider.getPrefs().groupId().get(),
                        "",
                        PrefsProvider.getPrefs().userId().get(),
                        owner,
                        null
                ), new UseCase.UseCaseCallback<BindFamilyRobot.BindRobotResult>() {
                    @Override
                    public void onSuccess(BindFamilyRobot.BindRobotResult response) {
                        view.finishPage();
                        // The bind counts as done only when the slot result is "1", compared
                        // ignoring case. Then the robotBound flag is set and RobotChangedEvent is
                        // posted for EventBus subscribers; any other result disables the view.
                        if ("1".equalsIgnoreCase(response.getSlot().getResult())) {
                            PrefsProvider.getPrefs().robotBound().set(true);
                            EventBus.getDefault().post(new RobotChangedEvent());
                            view.setEnabled(true);
                        } else {
                            view.setEnabled(false);
                        }
                        notifyFamilyChanged();
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.finishPage();
                        // The serial must be written to prefs before the two follow-up calls,
                        // because both read robotSn from prefs when they build their requests.
                        // Code 100106 leads to an add-robot request instead, and every other code
                        // goes straight to the view.
                        if (100105 == error.getRet()){
                            PrefsProvider.getPrefs().robotSn().set(sn);
                            fetchFamilyMembers();
                            notifyFamilyChanged();
                        }else if (100106 == error.getRet()){
                            requestAdoption();
                        }else {
                            view.showError(error);
                        }
                    }
                });

    }

    /**
     * 请求机器人接管
     */
    private void requestAdoption() {
        view.showProgress();
        // Reads robotSn from prefs, so it uses whatever serial was last stored there. On success
        // the view is disabled and the family query runs again; errors are shown as they arrive.
        domainExecutor.execute(addCase,
                new AddFamilyRobot.AddRobotRequest(
                        PrefsProvider.getPrefs().token().get(),
                        PrefsProvider.getPrefs().groupId().get(),
                        PrefsProvider.getPrefs().robotSn().get(),
                        PrefsProvider.getPrefs().userId().get()
                ),
                new UseCase.UseCaseCallback<AddFamilyRobot.AddRobotResult>() {
                    @Override
                    public void onSuccess(AddFamilyRobot.AddRobotResult response) {
                        view.finishPage();
                        view.setEnabled(false);
                        notifyFamilyChanged();
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.finishPage();
                        view.showError(error);
                    }
                });
    }

    /**
     * Re-queries family data for the stored group, robot serial and user. The query result is not
     * read here: success only posts an EventMessage, and errors just hide progress.
     */
    private void notifyFamilyChanged() {
        view.showProgress();
        domainExecutor.execute(queryCase,
                new FamilyMemberQuery.QueryRequest(
                        PrefsProvider.getPrefs().groupId().get(),
                        PrefsProvider.getPrefs().robotSn().get(),
                        PrefsProvider.getPrefs().userId().get()
                ),
                new UseCase.UseCaseCallback<FamilyMemberQuery.QueryResult>() {
                    @Override
                    public void onSuccess(FamilyMemberQuery.QueryResult response) {
                        view.finishPage();
                        EventBus.getDefault().post(new EventMessage());
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.finishPage();
                    }
                });
    }

    private void fetchFamilyMembers() {
        view.showProgress();
        // sn here holds the stored group id; it is sent as the third request argument and passed
        // to updateAdminFlags.
        final String sn = PrefsProvider.getPrefs().groupId().get();
        ListFamilyMembers.ListMembersRequest requestValue =
                new ListFamilyMembers.ListMembersRequest(
                        PrefsProvider.getPrefs().robotSn().get(),
                        "all",
                        sn,
                        PrefsProvider.getPrefs().userId().get()
                );

        domainExecutor.execute(listCase, requestValue,
                new UseCase.UseCaseCallback<ListFamilyMembers.ListMembersResult>() {
                    @Override
                    public void onSuccess(ListFamilyMembers.ListMembersResult response) {
                        view.finishPage();

                                        // Admin flags are updated only for a non-empty list; a
                                        // null or empty member list skips that step.
                                        List<FamilyMember> list = response.getMembers();
                                        if (list != null && !list.isEmpty()) {
                                            FamilyHelper.updateAdminFlags(list, sn);
                        }

                        // Even on success this hands the view an ErrorResponse with ret 100105,
                        // the same code that routed the bind failure here, so the view's error
                        // handling runs after the refresh.
                        ErrorResponse errorResponse = new ErrorResponse();
                        errorResponse.setRet(100105);
                        view.showError(errorResponse);
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.finishPage();
                        view.showError(error);
                    }
                });
    }

    /**
     * Fetches relation options, caches them, shows the first name and makes the first role id the
     * default. getRelationNames and getRoleIds return null for missing or empty arrays, so index 0
     * is read only when at least one entry exists. Errors only hide progress and leave the cache
     * null.
     */
    public void loadRelations() {
        view.showProgress();
        domainExecutor.execute(relationCase,
                new FamilySelectRelationInteractor.FamilySelectRelationParams(),
                new UseCase.UseCaseCallback<FamilySelectRelationInteractor.FamilySelectRelationSuccess>() {
                    @Override
                    public void onSuccess(FamilySelectRelationInteractor.FamilySelectRelationSuccess responseValue) {
                        view.finishPage();
                        relation = responseValue.getRelation();

                        String[] name = getRelationNames();
                        if (name != null) {
                            String first = name[0];
                            view.showName(first);
                        }

                        String[] roleIds = getRoleIds();
                        if (roleIds != null) {
                            roleId = roleIds[0];
                        }
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        view.finishPage();
                    }
                });
    }

    /**
     * 加载成员头像
     */
    public void showAvatar() {
        FamilyMember member = FamilyHelper.loadFamilyMember();
        if (member != null) {
            view.saveRelation(member.getAvatarUrl(), member.getFullName());
        }
    }

    /**
     * Uses the cached relation when there is one; otherwise it fetches, caches and shows it, so
     * later calls skip the request. Unlike loadRelations, this path never changes roleId.
     */
    public void showRelations() {
        if (relation != null) {
            logMessage("has data");
            view.showRelation(relation);
        } else {
            view.showProgress();
            domainExecutor.execute(relationCase,
                    new FamilySelectRelationInteractor.FamilySelectRelationParams(),
                    new UseCase.UseCaseCallback<FamilySelectRelationInteractor.FamilySelectRelationSuccess>() {
                        @Override
                        public void onSuccess(FamilySelectRelationInteractor.FamilySelectRelationSuccess responseValue) {
                            view.finishPage();
                            relation = responseValue.getRelation();
                            view.showRelation(responseValue.getRelation());
                        }

                        @Override
                        public void onError(ErrorResponse error) {
                            view.finishPage();
                        }
                    });
        }
    }

    /**
     * 根据选择角色更新换显示
     */
    public void selectRelation(int position) {
        // The last role id is reserved for the typed entry: choosing it only hides progress and
        // keeps the current roleId, leaving selectRoleName to set it. Any other position sets
        // roleId, clears roleName and shows the matching name. With four ids, position 1 picks
        // ids[1] and names[1], while position 3 takes the typed path. names is indexed by the same
        // position, so it must be at least as long as the id list.
        String[] ids = getRoleIds();
        if (ids == null) {
            return;
        }
        if (position == ids.length - 1) {
            // 最后一个（其他）
            view.hideProgress();
        } else {
            roleId = ids[position];
            roleName = "";
            String[] names = relation.getNames();
            String name = names[position];
            view.showTitle(name);
        }
    }

    /**
     * Applies a typed role name: roleId becomes the last id, the same slot selectRelation treats
     * as the typed entry, and the name is shown as a hint. Nothing changes while no relation is
     * cached.
     */
    public void selectRoleName(String name) {
        String[] ids = getRoleIds();
        if (ids != null) {
            roleName = name;
            roleId = ids[ids.length - 1];
            view.showHint(name);
        }
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Returns null both when no relation is cached and when the id array is null or empty, so
     * callers only need a null check before indexing.
     */
    private String[] getRoleIds() {
        if (relation != null) {
            if (relation.getRoleIds() == null
                    || relation.getRoleIds().length == 0) {
                return null;
            }
            return relation.getRoleIds();
        }
        return null;
    }

    /**
     * Follows the same null rules as getRoleIds, for the display names; the field is read once
     * into a local.
     */
    private String[] getRelationNames() {
        FamilySelectRelation relation = this.relation;
        if (relation != null) {
            if (relation.getNames() == null
                    || relation.getNames().length == 0) {
                return null;
            }
            return relation.getNames();
        }
        return null;
    }

    public void logMessage(String message) {
        Log.i("AdoptProtocolPresenter", message);
    }

}
